package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.content.Intent;

/**
 * Which ways of setting a wallpaper the installed apps offer.
 */
final class WallpaperHelper {

    /**
     * True when an installed app takes ACTION_ATTACH_DATA for an image, the "Set as" chooser.
     */
    static boolean useSetAsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // With flags 0 every matching activity is listed; an empty list means no app offers Set
        // as.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True when something handles ACTION_SET_WALLPAPER, the system's wallpaper picker.
     */
    static boolean hasAlternativePicker() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openAlternativePicker(final Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the action;
        // hasAlternativePicker tells whether something does.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
