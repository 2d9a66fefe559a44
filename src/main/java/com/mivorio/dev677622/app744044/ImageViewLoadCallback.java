/*
 * Bitmap callback that shows a loaded drawable in an ImageView only while the view is still
 * reachable and its tag is a String equal, ignoring case, to the tag given at construction.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * A BitmapCallback that references an ImageView but does not leak.
 *
 */
public final class ImageViewLoadCallback
        implements AdManager.BitmapCallback {
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewLoadCallback(final ImageView imageView, final String expectedTag) {
        this.imageViewRef = new SoftReference<ImageView>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
        final ImageView imageView = this.imageViewRef.get();
        if (null != imageView) {
            final Object tag = imageView.getTag();
            if (tag instanceof String) {
                final boolean matches = ((String) tag).equalsIgnoreCase(this.expectedTag);
                if (matches) {
                    imageView.setImageDrawable(bitmapDrawable);
                    // Clearing the tag makes any later callback for this view fail the instanceof
                    // check and do nothing until a new tag is set.
                    imageView.setTag(null);
                }
            }
        }
    }
}
