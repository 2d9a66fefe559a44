/*
 * Shows the gallery's photos in a swipeable pager, one page per entry of the photo-file string
 * array, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * nested pager adapter builds each page from three parallel string arrays and keeps weak
 * references to the live fragments, so caption changes can be pushed to pages that already exist.
 * Setting a wallpaper first checks write-storage permission. Once it is granted, applyWallpaper
 * either streams the asset straight into WallpaperManager or copies it to public storage,
 * registers it in MediaStore and offers a "set as" chooser. A receiver for wallpaper-changed
 * broadcasts shows a success toast only while wallpaperPending is set, and caption visibility
 * survives recreation through the "CaptionState" saved-state key.
 */
package com.mivorio.dev677622.app744044;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery128054_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this screen shares one helper; isAdShown asks it whether ads
     * are enabled.
     */
    private static MivorioActivity.ActivityHelper adsHelper = new MivorioActivity.ActivityHelper();

    int selectedPosition = -1;
    private boolean restorePosition = true;
    /**
     * Set to 2 before each request, matching the case 2 branch in onRequestPermissionsResult that
     * resumes the wallpaper flow.
     */
    private int permissionRequestCode;
    /**
     * Evaluated once when the activity is constructed; when it is false, neither menu offers a
     * wallpaper item and applyWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestrictedDevice();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager write and lowered when the write fails or when
     * the receiver reports success, so the success toast appears only for writes this screen
     * started.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value: onCreate and onRestoreInstanceState overwrite it from saved state or
     * captionsDefault.
     */
    private boolean captionsVisible = captionsDefault;
    Gallery128054_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    private AdManager adManager = null;

    private Uri exportPhotoToGallery(int position, boolean forWallpaper) {
        Uri exportedFileUri = null;
        File exportedFile;
        String assetPath = getPhotoAssetPath(position);
        if (assetPath != "") {
            Uri asset = Uri.parse(assetPath);
            if (asset != null) {
                String leafName = asset.getLastPathSegment();
                // The extension keeps its leading dot: a leaf of "sunset.png" gives ".png".
                String extension = leafName.substring(leafName.lastIndexOf("."));
                if (forWallpaper) {
                    if (leafName == null || "".equals(leafName)) {
                        leafName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = leafName.substring(leafName.lastIndexOf("."));
                        leafName = "wallpaper";
                    }
                } else if (leafName == null || "".equals(leafName)) {
                    leafName = "image";
                    extension = ".jpg";
                }
                File photoDirectory;
                // Froyo and later ask the platform for the public Pictures directory; older builds
                // build the same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Avatar Wallpaper");
                } else {
                    photoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Avatar Wallpaper");
                }
                // Creates the folder and any missing parents on the first export.
                if (!photoDirectory.exists()) {
                    photoDirectory.mkdirs();
                }
                String appPhotosPath = photoDirectory.getAbsolutePath();
                String fileUri;
                if (appPhotosPath != null) {
                    fileUri = uniqueFilePath(appPhotosPath, leafName, extension);
                } else {
                    fileUri = null;
                }
                if (fileUri != null) {
                    exportedFileUri = Uri.parse(fileUri);
                    if (exportedFileUri != null) {
                        exportedFile = new File(exportedFileUri.getPath());
                    } else {
                        exportedFile = null;
                    }
                } else {
                    exportedFile = null;
                }
                if (exportedFile != null) {
                    try {
                        // openFd throws an IOException for an asset stored compressed in the
                        // package, which ends in the null return below.
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(descriptor, exportedFile);
                        // Indexing the new file makes it visible to gallery apps and gives
                        // applyWallpaper a chance to find its MediaStore row.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedFileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result tells applyWallpaper to show the failure toast.
                        exportedFileUri = null;
                    }
                }
            }
        }
        return exportedFileUri;
    }

    // Appends 1, 2, ... to the file name until no file of that name exists.
    private static String uniqueFilePath(String directory, String fileName, String extension) {
        String candidate = fileName + extension;
        File file = new File(directory, candidate);
        for (int i = 0; file.exists(); file = new File(directory, candidate)) {
            ++i;
            candidate = fileName + i + extension;
        }
        return "file://" + directory + File.separator + candidate;
    }

    /**
     * Applies caption visibility to the page at position and ignores positions outside the
     * adapter's range, such as position + 1 while the last page scrolls. instantiateItem returns
     * the page's existing fragment when the adapter already holds one, and otherwise creates it
     * through getItem. Either way the adapter's override records it in fragmentRefs.
     */
    private void setFragmentCaptions(int position, boolean captionsVisible, boolean captionsFading) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(captionsVisible, captionsFading);
            }
        }
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks. Any IOException is logged and rethrown so
     * the caller treats the export as failed, and both streams are closed in the finally block
     * whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            int bytesRead;
            // read returns -1 at end of stream; only bytesRead bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent whose stream is a content URI on the app's own asset provider,
     * with the asset path appended, and wraps it in a chooser. Returns null when sharing is
     * disabled or the position has no asset.
     */
    private Intent createShareIntent(int position) {
        Intent sendIntent = null;
        Intent chooserIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app744044.provider.FileAssetProvider/" + imagePath));
                } else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return chooserIntent;
    }

    /**
     * Maps a pager position to an asset path by prefixing the gallery folder to that entry of the
     * photo-file array. Out-of-range positions and empty entries give an empty string, which
     * callers check to skip their work. For example, position 0 with entry "a.jpg" gives the
     * folder path followed by "/a.jpg".
     */
    private String getPhotoAssetPath(int position) {
        String path = "";
        String[] paths;
        Resources resources = getResources();
        // The array is read from resources again on each call instead of being cached.
        paths = resources.getStringArray(R.array.Gallery128054_photo_files);
        if (position >= 0 && position < paths.length && paths[position] != "") {
            path = "Gallery128054/gallery_744044_677622_128054/" + paths[position];
        }
        return path;
    }

    /**
     * Uses one of two routes. Before Gingerbread, unless WallpaperHelper asks for the chooser, the
     * asset is written straight to WallpaperManager. Otherwise the photo is exported, matched to
     * or added as a MediaStore image, and offered through an ACTION_ATTACH_DATA chooser. If no app
     * handles the chooser, the code uses WallpaperHelper's alternative picker when there is one,
     * and otherwise falls back to the direct write.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    try {
                        // Raised before setStream so that the wallpaper-changed broadcast caused
                        // by the write finds it set and shows the success toast.
                        wallpaperPending = true;
                        InputStream wallpaperIn = getResources().getAssets().open(imagePath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(wallpaperIn);
                        } finally {
                            wallpaperIn.close();
                        }
                        getString(R.string.Gallery128054_activity_title);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } else if (wallpaperEnabled) {
                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    // wallpaperEnabled is true on this branch, so the copy is named "wallpaper"
                    // plus the asset's extension.
                    Uri assetUri = exportPhotoToGallery(position, wallpaperEnabled);
                    if (assetUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File assetFile = new File(assetUri.getPath());
                    String imageFilePath = assetFile.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up the exported file by its absolute path in the DATA column. The scan
                    // request was only broadcast, so the row may not exist yet.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{
                            imageFilePath}, null);
                    Uri imageUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // Example: an _ID of 42 gives the external images content URI followed by
                        // "/42".
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                    } else if (assetFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imageFilePath);
                        imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        // The grant flags let whichever app the user picks read the MediaStore
                        // URI.
                        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getString(R.string.Gallery128054_activity_title);
                        try {
                            // Throws ActivityNotFoundException when no installed app can handle
                            // the chooser intent.
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // No "set as" handler: fall back to setting the wallpaper directly.
                            if (WallpaperHelper.hasAlternativePicker()) {
                                WallpaperHelper.openAlternativePicker(this);
                            } else {
                                try {
                                    if (imagePath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream wallpaperIn = getResources().getAssets().open(imagePath);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            try {
                                                manager.setStream(wallpaperIn);
                                            } finally {
                                                wallpaperIn.close();
                                            }
                                            getString(R.string.Gallery128054_activity_title);
                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If write-storage permission is already granted, applies the wallpaper for the current page
     * at once. Otherwise it requests the permission, first showing a rationale dialog when the
     * platform says one is due, and onRequestPermissionsResult continues the flow after a grant.
     */
    private void requestStoragePermissionAndApply() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery128054_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                // Both buttons share one listener, but only the positive button leads to a
                // permission request; cancelling ends the flow without setting a wallpaper.
                new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            applyWallpaper(photoPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress, the page on the left and the page entering from the right
        // both get the current caption state without fading, so a page that comes into view
        // mid-swipe already matches.
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        setFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return true;
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery128054_activity_title);
    }

    @Override
    protected final boolean isAdShown() {
        return adsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        // Swaps the two unpinned detail themes for their pinned counterparts and passes any other
        // theme through unchanged.
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids that onCreateContextMenu assigns: 1 starts the wallpaper flow
     * and 3 shares the current photo. Group 2 is consumed with no action, and any other group
     * falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        int position = photoPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermissionAndApply();
                    }
                    result = true;
                    break;
                case 2:
                    result = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    result = true;
                    break;
            }
        }
        if (!result) {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        if (savedInstanceState != null) {
            // If the saved bundle lacks the key, captions default to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }
        adManager = AdManager.getInstance(this);
        IntentFilter wallpaperSetFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole life
        // of the activity.
        registerReceiver(wallpaperReceiver, wallpaperSetFilter);
        pagerAdapter = new Gallery128054_Content.PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = (PhotoViewPager) findViewById(R.id.pager);
        final float pageMarginDp = 16;
        // Converts 16 dp to pixels for the screen's density; at a density of 2.0 the margin is 32
        // px.
        photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMarginDp, getResources().getDisplayMetrics()));
        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);
        if (restorePosition) {
            int dataPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The launching intent chooses the first photo shown through its "index_position"
                // extra.
                dataPosition = extras.getInt("index_position", dataPosition);
            }
            // A missing "index_position" extra leaves dataPosition at -1, which skips
            // photoPager.setCurrentItem.
            if (dataPosition != -1) {
                photoPager.setCurrentItem(dataPosition, false);
            }
        }
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.BannerPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group ids set here are the ones onContextItemSelected switches on; the wallpaper and
        // share items appear only when those features are enabled.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shareItem;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Added in code under R.id.share so that onOptionsItemSelected recognises it, and
            // shown as an always-visible action-bar icon.
            shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page fades its captions, and every other page that still has a live
                // fragment switches at once. Pages without a live fragment pick up the new state
                // from captionsVisible when getItem creates them.
                captionsVisible = !captionsVisible;
                int position = photoPager.getCurrentItem();
                setFragmentCaptions(position, captionsVisible, true);
                int count = pagerAdapter.getCount();
                for (int index = 0; index < count; ++index) {
                    // The map is keyed by Integer, so index is autoboxed for the lookup.
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(index);
                    PhotoViewerFragment fragment = null;
                    if (fragmentRef != null) {
                        fragment = (PhotoViewerFragment) fragmentRef.get();
                    }
                    if (index != position && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;
            case R.id.set_as_wallpaper:
                requestStoragePermissionAndApply();
                result = true;
                break;
            case R.id.share:
                int positionForShare = photoPager.getCurrentItem();
                startActivity(createShareIntent(positionForShare));
                result = true;
                break;
        }
        if (!result) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was cancelled, so the wallpaper is
                // applied only after an explicit grant.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        applyWallpaper(photoPager.getCurrentItem());
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate, with captions visible when the key is missing.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads and clears the outer activity's wallpaperPending flag. A wallpaper change made while
     * no direct write from this screen is pending shows no toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates pages on demand through getItem and lets the base class save and restore the state
     * of pages off screen. fragmentRefs maps each position to a weak reference to its live
     * fragment: it is refreshed in instantiateItem and cleared in destroyItem, and holds no strong
     * reference that would keep destroyed fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but keeps the map entry, so later lookups for this position get
            // a reference whose get() returns null.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(Integer.valueOf(position));
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            String[] items;
            Resources res = getResources();
            items = res.getStringArray(R.array.Gallery128054_photo_files);
            // The page count comes only from the file array; getItem indexes the title and caption
            // arrays with the same position, so they must be at least as long.
            return items.length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] files;
                String[] titles;
                String[] captions;
                files = res.getStringArray(R.array.Gallery128054_photo_files);
                titles = res.getStringArray(R.array.Gallery128054_photo_titles);
                captions = res.getStringArray(R.array.Gallery128054_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Uses the same folder prefix as getPhotoAssetPath, and passes the current
                    // captionsVisible so a newly created page opens in the current caption state.
                    fragment = PhotoViewerFragment.newInstance("Gallery128054/gallery_744044_677622_128054/" + files[position], titles[position], captions[position], captionsVisible, adManager);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position, or a new one
            // built by getItem.
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) result;
                WeakReference<Fragment> prevFragmentRef = fragmentRefs.get(Integer.valueOf(position));
                // Any older reference for the position is cleared before the new one replaces it.
                if (prevFragmentRef != null) {
                    prevFragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return result;
        }
    }
}
