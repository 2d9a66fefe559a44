package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationUtils {

    /**
     * Returns the index of the context's class among the known activity classes,
     * or -1 if it is not one of them.
     */
    static int getActivityIndex(final Context context) {
        // Entries are names relative to the package, so entry "Main" matches only the class
        // package + ".Main". The index is the entry's array position.
        final String[] knownActivities =
                context.getResources().getStringArray(R.array.activity_000_classes);

        final String activityFullName = context.getClass().getName();
        final String prefix = context.getPackageName() + ".";

        for (int i = 0, len = knownActivities.length; i < len; i++) {
            // Exact, case-sensitive match: a subclass or wrapped context never matches, and the
            // first match wins.
            if (activityFullName.equals(prefix + knownActivities[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Performs navigation based on the selected menu item and returns whether the click was handled.
     */
    static boolean handleMenuItem(final AppCompatActivity context, final MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = ActivityLauncher.navigateHome(context);
                break;
            case R.id.about:
                handled = ActivityLauncher.showAbout(context);
                break;
            // Other ids return false so the caller can handle them.
            default:
                break;
        }
        return handled;
    }
}
