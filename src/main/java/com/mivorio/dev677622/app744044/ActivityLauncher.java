/*
 * Starts the app's screens and small dialogs. launch hands the start to the shared interstitial
 * helper in AdLoader. navigateHome and showAbout act at once and return true, so an options-menu
 * handler can report the item as consumed.
 */
package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts screens, goes home and shows the about dialog.
 */
final class ActivityLauncher {

    /**
     * Starts the intent once the interstitial lets it through.
     */
    static void launch(final Activity activity, final Intent intent) {
        // showThen uses the helper's ad state to choose when the intent starts: before the ad,
        // after it, or once it is shown or fails.
        AdLoader.interstitialHelper.showThen(new IntentLauncher(activity, intent));
    }

    /**
     * Back to the first screen of activity_000_classes, closing the screens above it.
     */
    static boolean navigateHome(final AppCompatActivity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        // Entries of the array are class names relative to the package, so the first entry is
        // joined to the package name with a dot.
        intent.setClassName(activity, activity.getPackageName() + "." + classes[0]);
        // CLEAR_TOP closes the screens above an existing home instance, and SINGLE_TOP reuses that
        // instance instead of making a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * A dialog with the app's name and version.
     */
    static boolean showAbout(final AppCompatActivity activity) {
        String version;
        // If the lookup fails, the dialog still opens, just with no version name.
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
