/*
 * Tints a menu item's icon in place; a null item or a missing icon is left alone, and mutate keeps
 * the tint off other users of that drawable.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(final MenuItem item, final int color) {
        final Drawable drawable = item != null ? item.getIcon() : null;
        if (null != drawable) {
            final Drawable wrapped = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapped.mutate(), color);
            item.setIcon(wrapped);
        }
    }
}
