/*
 * Shows a grid of photo thumbnails loaded from app assets, opens a detail screen on tap, and
 * offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the thumbnails
 * from the display and then builds the RecyclerView with the inner adapter, whose view holders
 * read thumbnailSize and the two support flags. The wallpaper action first checks write-storage
 * permission, saving the position in pendingItemId so onRequestPermissionsResult can resume.
 * applyWallpaper then either streams the asset straight to WallpaperManager or copies it to public
 * Pictures storage and hands a media-store URI to a "set as" chooser. Sharing passes a
 * FileAssetProvider URI and makes no copy, while wallpaperPending ties a direct wallpaper set to
 * the receiver's success toast.
 */
package com.mivorio.dev677622.app744044;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery128054 extends MivorioActivity {

    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    /**
     * -1 means not yet set; onCreate fills it from NavigationUtils.getActivityIndex only in that
     * case.
     */
    int themeId = -1;
    private int cachedIndex = -1;
    /**
     * Read once when the activity is constructed; when false, the wallpaper menu entry is not
     * added and applyWallpaper returns at once.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * Starts true and nothing in this class sets it to false, so the long-press menu is always
     * attached.
     */
    private boolean shareSupported = true;
    /**
     * Set just before a direct setStream and cleared on failure or by the receiver, so only
     * wallpaper changes started here produce the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * 0 until onCreate computes it; view holders read it for their square layout params, which is
     * why the adapter is created only after the computation.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;
    /**
     * Adapter position of the photo whose wallpaper action is waiting on the permission answer.
     */
    private int pendingItemId;
    /**
     * Set to 2 before a permission request and read by the rationale dialog listener; it matches
     * case 2 in onRequestPermissionsResult.
     */
    int requestCode;

    /**
     * Binds the names in Gallery128054_photo_index_files to square thumbnail cells, and the item
     * count is that array's length.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        Resources resources = getResources();
        int photoIndexFilesId = R.array.Gallery128054_photo_index_files;
        String[] photoFiles = resources.getStringArray(photoIndexFilesId);
        private Context context;
        private final LayoutInflater inflater;
        private AdManager imageCache = null;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = AdManager.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // Same folder prefix that getPhotoPath uses, so a cell's image and the
                    // exported or shared file come from the same asset folder.
                    String assetName = "Gallery128054/gallery_744044_677622_128054/" + photoFiles[position];
                    ImageViewLoadCallback callback = new ImageViewLoadCallback(viewHolder.thumbnail, assetName);
                    // The tag carries the asset name while no drawable has been set here; a
                    // non-null result from loadDrawable is shown at once and the tag is cleared.
                    viewHolder.thumbnail.setTag(assetName);
                    BitmapDrawable drawable = imageCache.loadDrawable(assetName, callback);

                    if (drawable != null) {
                        viewHolder.thumbnail.setImageDrawable(drawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new Gallery128054.PhotoAdapter.PhotoViewHolder(v);
        }

        /**
         * Each cell opens the detail screen on tap and, when either action is supported, builds
         * the long-press menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);

                v.setOnClickListener(this);

                // Only attach the context menu if wallpaper or sharing is supported.
                if (wallpaperSupported || shareSupported) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Gives every cell the square size computed in onCreate; a 0 here would mean
                    // the holder was created before that computation.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(final View v) {

                // Can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound, and it is
                // passed on unchanged as index_position.
                int index = getAdapterPosition();

                Class activityClass = null;
                try {
                    // The detail activity is looked up by name; if the class is not found the tap
                    // is silently ignored.
                    activityClass = Class.forName("com.mivorio.dev677622.app744044.Gallery128054_Content");

                    Intent intent = new Intent(Gallery128054.this, activityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", index);

                    ActivityLauncher.launch(Gallery128054.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(
                    final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the menu item id, which onContextItemSelected passes to
                // getPhotoPath; group ids 1 and 3 choose wallpaper or share there.
                int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareSupported) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED once registered in onCreate. It toasts only while a
     * request from this screen is pending, then clears the flag so each request gives one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    @Override
    protected final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery128054_activity_title);
    }

    @Override
    protected final boolean isAdShown() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Returns the asset path for the specified photo.
     *
     * @param index The index of the photo to return.
     * @return The asset path for the specified photo.
     */
    private String getPhotoPath(int index) {

        // Get the collection of photo file names.
        String[] files = getResources().getStringArray(R.array.Gallery128054_photo_files);

        // Return the photo path for the specified index or an empty string if no photo was specified.
        return !"".equals(files[index]) ? "Gallery128054/gallery_744044_677622_128054/"
                + files[index] : "";
    }

    /**
     * Generates a unique file URI string from a base path, filename, and extension.
     * If a file with the specified name already exists, this method will return
     * a URI constructed from the following pattern: "file://" + 'basePath' + 'File.separator' + 'filename' + #### + 'extension'.
     * If no file exists within the specified directory with that name, this
     * method will return a URI constructed from the following pattern:
     * "file://" + 'basePath' + 'File.separator' + 'filename' + 'extension'.
     *
     * @param basePath  The desired destination directory.
     * @param filename  The file base name.
     * @param extension The file extension.
     * @return A unique file URI string built from the specified parameters.
     */
    private static String uniqueFilePath(
            String basePath, String filename, String extension) {

        int count = 0;

        // Create an initial filename using the specified parameters.
        String returnFilename = filename + extension;
        File outputFile = new File(basePath, returnFilename);

        // If the file already exists, continue until we have a unique filename.
        while (outputFile.exists()) {

            count++;
            returnFilename = filename + count + extension;
            outputFile = new File(basePath, returnFilename);
        }

        return "file://" + basePath + File.separator + returnFilename;
    }

    /**
     * Copies the specified asset to a file.
     */
    private static void copyAssetToFile(
            final AssetFileDescriptor afd, final File outputFile) throws IOException {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        int bytesRead = 0;

        try {

            // Create a buffer and buffered streams for copying the file.
            byte[] buf = new byte[8192];
            // The stream comes from the asset's descriptor and covers that asset's bytes.
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));

            // Loop through the streams for getting and setting bytes.
            while ((bytesRead = bis.read(buf)) != -1) {

                bos.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {

            e.printStackTrace();
            // Logged and rethrown so exportPhoto sees the failure and returns null.
            throw e;
        } finally {

            // Close all streams.
            try {

                if (bis != null) {

                    bis.close();
                }

                if (bos != null) {

                    // Closing the buffered output stream flushes its remaining bytes; without it
                    // the tail of the copy could be lost.
                    bos.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies the photo to Pictures/Avatar Wallpaper on external storage. Wallpaper copies are
     * named "wallpaper" and shares keep the asset name, with a numeric suffix for uniqueness.
     * Returns the file URI, or null when the copy failed or the index has no photo.
     */
    private Uri exportPhoto(final int index, final boolean wallpaper) {

        // Get the asset path of the photo.
        String assetPath = getPhotoPath(index);

        // getPhotoPath returns the literal "" for an empty entry, and in that case nothing is
        // exported and null is returned.
        if (assetPath != "") {

            String dirName = "Avatar Wallpaper";

            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {

                String filename = assetUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "photo_01.jpg" gives ".jpg".
                String extension = filename.substring(filename.lastIndexOf("."));

                // Wallpaper copies keep the extension but take the base name "wallpaper", so
                // photo_01.png becomes wallpaper.png, or wallpaper1.png if that file exists.
                if (wallpaper) {

                    if (filename != null && !"".equals(filename)) {

                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {

                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {

                    filename = "image";
                    extension = ".jpg";
                }

                File outputPath;

                // From FROYO on, the public Pictures directory comes from the platform API; older
                // builds join the external storage root, the Pictures folder name and the
                // subfolder by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    outputPath = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + dirName);

                    if (!outputPath.exists()) {

                        outputPath.mkdirs();
                    }
                } else {

                    outputPath = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + Environment.DIRECTORY_PICTURES
                                    + File.separator + dirName);

                    if (!outputPath.exists()) {

                        outputPath.mkdirs();
                    }
                }

                String outputUri = null;
                String basePath = outputPath.getAbsolutePath();

                if (basePath != null) {

                    outputUri = uniqueFilePath(basePath, filename, extension);
                }

                File outputFile = null;
                Uri outputFileUri = null;

                if (outputUri != null) {
                    outputFileUri = Uri.parse(outputUri);
                    if (outputFileUri != null) {
                        outputFile = new File(outputFileUri.getPath());
                    }
                }

                if (outputFile != null) {
                    AssetManager assets = getResources().getAssets();

                    try {

                        AssetFileDescriptor afd = assets.openFd(assetPath);
                        copyAssetToFile(afd, outputFile);
                        // The media-scanner broadcast asks for the new file to be added to
                        // MediaStore, where applyWallpaper later looks it up by its DATA path.
                        Intent scanIntent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException ioe) {

                        ioe.printStackTrace();
                        // A null return tells the caller the copy failed; applyWallpaper then
                        // shows the failure toast.
                        outputFileUri = null;
                    }
                }

                return outputFileUri;
            }
        }

        return null;
    }

    private void applyWallpaper(final int index) {

        // Do nothing if wallpaper support is disabled.
        if (!wallpaperSupported) {

            return;
        }

        Uri exportPhotoUri = null;

        // Before GINGERBREAD, and unless WallpaperHelper.useSetAsChooser says otherwise, the asset
        // stream goes straight to WallpaperManager with no file copy and no chooser.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.useSetAsChooser()) {

            String assetPathUri = getPhotoPath(index);

            if (assetPathUri != "") {

                try {

                    // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // finds it true and shows the success toast.
                    wallpaperPending = true;

                    InputStream is = getResources().getAssets().open(assetPathUri);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        // The finally block closes the asset stream even when setStream throws.
                        is.close();
                    }

                    getString(R.string.Gallery128054_activity_title);
                } catch (IOException ioe) {

                    // Cleared so that a later wallpaper change made elsewhere produces no toast.
                    wallpaperPending = false;

                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperSupported) {

            String assetPath = getPhotoPath(index);

            if (assetPath != "") {

                // wallpaperSupported is true on this path, so the copy is named wallpaper with the
                // asset's extension.
                Uri outputFileUri = exportPhoto(index, wallpaperSupported);

                if (outputFileUri == null) {

                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                File outputFile = new File(outputFileUri.getPath());
                String filePath = outputFile.getAbsolutePath();

                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);

                if (cursor != null && cursor.moveToFirst()) {

                    int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    exportPhotoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (outputFile.exists()) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    exportPhotoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }

                if (cursor != null) {

                    cursor.close();
                }

                if (exportPhotoUri != null) {

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(exportPhotoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read the media URI it receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getString(R.string.Gallery128054_activity_title);

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anfe) {

                        // When no app can handle the chooser, WallpaperHelper's alternative picker
                        // is tried first, and only then the direct setStream path used for old
                        // builds.
                        if (WallpaperHelper.hasAlternativePicker()) {

                            WallpaperHelper.openAlternativePicker(this);
                        } else {

                            try {
                                    if (assetPath != "") {

                                        try {

                                            wallpaperPending = true;

                                            InputStream is = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            } finally {
                                                is.close();
                                            }

                                            getString(R.string.Gallery128054_activity_title);
                                        } catch (IOException ioe) {

                                            wallpaperPending = false;

                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                            } catch (NullPointerException npe) {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean returnValue = true;
        final int itemId = item.getItemId();

        // -1 is the NO_POSITION value a holder gives when unbound; such items, and any unknown
        // group, go to the superclass.
        if (itemId != -1) {

            // Group ids come from onCreateContextMenu: 1 is wallpaper and 3 is share; group 2 does
            // nothing.
            switch (item.getGroupId()) {
                case 1: {

                    if (wallpaperSupported) {

                        // Both values are stored before any permission request so the later
                        // callback or dialog can resume with the same photo.
                        requestCode = 2;
                        pendingItemId = itemId;

                        // Write access to external storage is needed because the wallpaper path
                        // may copy the photo into public Pictures storage.
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // When a rationale is due, the request is made only if the user
                            // presses OK; Cancel leaves the wallpaper unapplied.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String fileSaveRequest = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:

                                                ActivityCompat.requestPermissions(Gallery128054.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        requestCode);

                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                                dialog.setMessage(fileSaveRequest)
                                        .setPositiveButton(android.R.string.ok, dialogListener)
                                        .setNegativeButton(android.R.string.cancel, dialogListener)
                                        .create()
                                        .show();

                                // Leaves the switch with the dialog still showing; the permission
                                // request, if any, comes from its OK button.
                                break;
                            }

                            // The literal 2 matches requestCode and case 2 of
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);

                            break;
                        }

                        // Reached only when the permission is already granted.
                        applyWallpaper(pendingItemId);
                    }
                }
                break;
                case 2: {}
                break;
                case 3: {

                    if (shareSupported) {

                        Intent chooserIntent = null;

                        if (shareSupported) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            // Get the photo path and add it to the share intent.
                            String photoUri = getPhotoPath(itemId);

                            if (photoUri != "") {

                                // The URI is the FileAssetProvider authority followed by the asset
                                // path; the provider strips the leading slash and reopens the
                                // asset, so sharing needs no file copy and no storage permission.
                                // The authority string has to match the one the provider is
                                // declared under.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev677622.app744044.provider.FileAssetProvider/"
                                                + photoUri));

                                chooserIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            }
                        }

                        // Start the system share dialog if an intent was created.
                        if (chooserIntent != null) {

                            startActivity(chooserIntent);
                        }
                    }
                }
                break;
                default: {

                    returnValue = super.onContextItemSelected(item);
                }
            }
        } else {

            returnValue = super.onContextItemSelected(item);
        }

        return returnValue;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register a broadcast receiver to display a toast when the wallpaper is successfully set.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays active for the
        // activity's whole life, including while it is in the background.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (themeId == -1) {
            themeId = NavigationUtils.getActivityIndex(this);
        }

        setupActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // A third of the shorter display side. On 1000x1500 this gives min(333, 500) = 333.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Columns are rounded up so the cells fill the width. 1000 / 333 = 3, and 3 < 3.003,
            // so there are 4 columns and thumbnailSize becomes 1000 / 4 = 250. On 1080x1920 the
            // division is exact: 3 columns of 360.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                ++columnCount;
            }

            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: {

                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                }
                break;
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            // Created only after thumbnailSize is final, because each view holder copies that
            // value into its layout params.
            adapter = new PhotoAdapter(this);

            if (layoutMode == 1) {

                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // contentAdLayout is not checked for null before being passed on.
        AdLoader.loadBanner(this, contentAdLayout, AdPlacements.BannerPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        switch (requestCode) {
            case 2: {

                // If the request is cancelled, the grantResults array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Resumes the wallpaper action for the position saved in
                    // onContextItemSelected; a denial leaves it unapplied with no message.
                    applyWallpaper(pendingItemId);
                }
            }
            break;
            default: {

                super.onRequestPermissionsResult(requestCode,
                        permissions,
                        grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
