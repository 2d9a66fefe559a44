package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, content, title, Up, the common options menu and its
 * navigation items.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether ads are on for a monetisation mode; "none" means off.
     */
    public static class ActivityHelper {
        public boolean isEnabled(final Context context, final String mode) {
            // Only the exact mode "none" turns ads off; any other mode, and null, counts as
            // enabled.
            return !"none".equals(mode);
        }
    }

    protected abstract boolean isNavigationEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean isAdShown();

    protected abstract void setContentLayout();

    /**
     * No screen sets a background image, so the theme is the one without it. Public, as
     * ContextThemeWrapper declares it so in the SDK the app runs on.
     */
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because AppCompat builds the window decor
        // from it there.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content layout, the title and Up.
     */
    protected void setupActivity() {
        // Content comes first, so the window decor is installed before the title and action bar
        // are set.
        setContentLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme has no action bar; then no Up arrow is shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.common_options_menu, menu);
        int tint = ContextCompat.getColor(this, R.color.action_icon_tint);
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), tint);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // NavigationUtils goes first. Only items it does not handle fall through to the AppCompat
        // default.
        return NavigationUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
