/*
 * Serves files packed in the app's assets to other apps through a content provider. The URI path,
 * minus its leading slash, is used as the asset path. That path is opened with AssetManager.openFd
 * in both open methods, and query uses it to report the file's name, size and MIME type. Every URI
 * is reported as image/jpeg. Insert, update, delete and openFile store or open nothing and return
 * 0 or null.
 */
package com.mivorio.dev677622.app744044;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Filled in onCreate and shared by both open methods and query, so lookups depend on onCreate
     * having run first.
     */
    private AssetManager assets;

    /**
     * Formats the unable_to_open_file string with the URI as its argument; both open methods use
     * it for the FileNotFoundException they throw.
     */
    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Fixed for every URI whatever the asset really holds; the MIME column in query reports
        // the same value.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {

        assets = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(
            final Uri uri, final String mode) throws FileNotFoundException {

        final String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assets.openFd(path);
        } catch (IOException e) {
            // Any IOException, such as a missing asset or one packed compressed that openFd cannot
            // map, becomes the FileNotFoundException the ContentProvider contract declares.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // Files are served only through the two overridden asset-file methods; this one hands back
        // null.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(
            final Uri uri, final String mimeType, final Bundle opts) throws FileNotFoundException {

        // The requested MIME type and options are ignored; the lookup is the same as in
        // openAssetFile.
        final String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(
            final Uri uri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder) {

        final String path = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, which later drops the SIZE column.
        long fileSize = 0;

        if (path != null) {

            try {
                // Create an asset file descriptor to figure out the file size.
                AssetFileDescriptor assetFileDescriptor = assets.openFd(path);

                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    // The descriptor is opened only to read its length and is closed at once.
                    assetFileDescriptor.close();
                }
            } catch (IOException ioe) {

            }
        }

        String[] cursorColumns;

        // A size of 0 covers both a failed open and an empty asset; in either case the SIZE column
        // is left out rather than reported as 0.
        if (fileSize == 0) {
            cursorColumns =  new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA };
        } else {
            cursorColumns =  new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA };
        }

        MatrixCursor cursor = new MatrixCursor(cursorColumns);

        // Row values follow the column order chosen above: name, optional size, MIME type, then
        // DATA, which here holds the last path segment rather than a filesystem path.
        if (fileSize == 0) {
            cursor.addRow(
                    new Object[] { uri.getLastPathSegment(),
                    "image/jpeg", uri.getLastPathSegment() });
        } else {
            cursor.addRow(
                    new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(
            final Uri uri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs) {

        return 0;
    }
}
