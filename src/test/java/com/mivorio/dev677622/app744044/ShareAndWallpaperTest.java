/*
 * Robolectric tests for the share and wallpaper actions, reached from the grid's long-press menu
 * on the third cell and from the viewer's action bar and long-press menu at position 2. choose
 * builds a context menu from a view and fires the first item whose group id is WALLPAPER (1) or
 * SHARE (3). Sharing is checked end to end: the stream URI of the chooser's ACTION_SEND is read
 * back through the content resolver and compared with the asset read from disk. Wallpaper checks
 * cover four paths: permission granted, permission requested with code 2 and then granted, the
 * rationale dialog, and the direct set when no app takes the set-as intent.
 */
package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Jobs 6, 7 and 8: share through FileAssetProvider, and set as wallpaper, on both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {

    /**
     * Resolved against the working directory, so the tests must run from the module root for asset
     * to find the files.
     */
    private static final String ASSETS = "src/main/assets/";
    /**
     * The third photo, position 2; it is both a path under ASSETS and the path after the provider
     * authority in the shared URI.
     */
    private static final String PHOTO_3 = "Gallery128054/gallery_744044_677622_128054/photo_3.jpg";
    /**
     * Group ids of the context-menu items; choose picks by group, so these must match the groups
     * the activities give their wallpaper and share items.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    private final Application app = RuntimeEnvironment.getApplication();

    /** The grid's long-press menu on the third cell, its item of the given group chosen. */
    private static void chooseOnGrid(Activity grid, int group) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so the grid
        // must already show at least three cells.
        choose(grid, recycler.findViewHolderForAdapterPosition(2).itemView, group);
    }

    /** The viewer's long-press menu on the photo shown, its item of the given group chosen. */
    private static void chooseOnViewer(Activity viewer, int group) {
        // Position 2 is the shown page only because every caller starts the viewer at 2.
        View page = ((Gallery128054_Content) viewer).pagerAdapter.fragmentRefs.get(2).get().getView();
        choose(viewer, page.findViewById(R.id.photo), group);
    }

    private static void choose(Activity activity, View view, int group) {
        // view.createContextMenu fills this menu through the same callbacks a long press uses; the
        // matching item then goes straight to onContextItemSelected, skipping the popup. Only the
        // first item of the group is chosen, and no match fails the test.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        fail("no item in group " + group);
    }

    private static byte[] asset(String path) throws IOException {
        return Files.readAllBytes(Paths.get(ASSETS + path));
    }

    private void assertSharesPhoto3(Activity activity) throws IOException {
        // getNextStartedActivity removes the intent it returns, so each share must be followed by
        // exactly one call; the viewer test calls this twice, once for each of its two shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev677622.app744044.provider.FileAssetProvider/" + PHOTO_3, stream.toString());

        ContentResolver resolver = app.getContentResolver();
        // Reading through the resolver goes through the provider, so this checks that it serves
        // the asset's exact bytes and not merely a well-formed URI.
        try (InputStream in = resolver.openInputStream(stream)) {
            assertArrayEquals(asset(PHOTO_3), in.readAllBytes());
        }
        // With a null projection the provider must still give DISPLAY_NAME as the last path
        // segment and SIZE as the asset's byte length.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(PHOTO_3).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void gridShareServesThePhotoThroughTheProvider() throws IOException {
        Activity grid = AppHost.startLauncher().get();
        chooseOnGrid(grid, SHARE);
        assertSharesPhoto3(grid);
    }

    @Test
    public void viewerShareActionAndMenuServeThePhoto() throws IOException {
        Activity viewer = AppHost.startViewer(2).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharesPhoto3(viewer);

        chooseOnViewer(viewer, SHARE);
        assertSharesPhoto3(viewer);
    }

    @Test
    public void providerTypesTypedFilesAndMissingAssets() throws IOException {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse("content://com.mivorio.dev677622.app744044.provider.FileAssetProvider/" + PHOTO_3);
        assertEquals("image/jpeg", resolver.getType(photo));
        assertEquals(asset(PHOTO_3).length, resolver.openTypedAssetFileDescriptor(photo, "image/*", null).getLength());

        Uri missing = Uri.parse("content://com.mivorio.dev677622.app744044.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message is R.string.unable_to_open_file formatted with the URI, so a missing
            // asset must fail with this FileNotFoundException and not another error.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        // A query on a missing asset still returns a cursor, but one without a SIZE column, so
        // getColumnIndex gives -1.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    private static File wallpaperFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Avatar Wallpaper/" + name);
    }

    private void assertOffersSetAs(Activity activity, String fileName) throws IOException {
        assertArrayEquals(asset(PHOTO_3), Files.readAllBytes(wallpaperFile(fileName).toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent's data is a MediaStore images URI, so the exported file must have been
        // added to MediaStore rather than passed by file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void wallpaperWithPermissionExportsAndOffersSetAs() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity grid = AppHost.startLauncher().get();

        chooseOnGrid(grid, WALLPAPER);
        assertOffersSetAs(grid, "wallpaper.jpg");

        Activity viewer = AppHost.startViewer(2).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // The second export is named wallpaper1.jpg because wallpaper.jpg already exists from the
        // grid step; each test starts with an empty folder, as the grant test below expects
        // wallpaper.jpg again.
        assertOffersSetAs(viewer, "wallpaper1.jpg");
    }

    @Test
    public void wallpaperWithoutPermissionAsksWithCode2AndAppliesOnGrant() throws IOException {
        Activity viewer = AppHost.startViewer(2).get();
        chooseOnViewer(viewer, WALLPAPER);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started REQUEST_PERMISSIONS intent; the
        // null after it shows that nothing else, such as the set-as chooser, was started before
        // the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(viewer).getNextStartedActivity().getAction());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand after the grant, so a permission check made inside the
        // callback passes.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertOffersSetAs(viewer, "wallpaper.jpg");
    }

    @Test
    public void gridRationaleDialogAsksWithCode2() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Activity grid = AppHost.startLauncher().get();

        chooseOnGrid(grid, WALLPAPER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a rationale due, the dialog comes first, and no permission is requested until its
        // positive button is pressed.
        assertNull(shadowOf(grid).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppThePhotoGoesStraightToTheWallpaperAndToastsOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the set-as step cannot start and the bitmap must reach WallpaperManager directly.
        shadowOf(app).checkActivities(true);
        Activity grid = AppHost.startLauncher().get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        // A wallpaper change made before the app set one must not toast.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        chooseOnGrid(grid, WALLPAPER);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A further change after the toast must not toast again, and the grid stays open.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(grid.isFinishing());
    }
}
