package com.mivorio.dev677622.app744044;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What this device lets the app do, as WallpaperManager answers it.
 */
final class DeviceCapabilities {

    /**
     * True when the device has no wallpaper or does not let this app set one. Releases before
     * Nougat cannot say, and allow it.
     */
    static boolean isWallpaperDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Either check failing counts as disabled: no wallpaper support, or a policy that forbids
        // this app to set one.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    static boolean isRestrictedDevice() {
        return isWallpaperDisabled();
    }
}
