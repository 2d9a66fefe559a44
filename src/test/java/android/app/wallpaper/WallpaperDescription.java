package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35's android-all
 * lacks; the sandbox finds it here, so WallpaperManager loads. Nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}
