/*
 * Bitmap callback that puts a loaded drawable into a PhotoView only while the view is still
 * reachable and its tag is a String matching, ignoring case, the tag passed to the constructor.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * A BitmapCallback that references a PhotoView but does not leak.
 *
 */
public final class PhotoViewLoadCallback
        implements AdManager.BitmapCallback {
    private final SoftReference<PhotoView> photoViewRef;
    private final String expectedTag;

    public PhotoViewLoadCallback(final PhotoView photoView, final String expectedTag) {
        this.photoViewRef = new SoftReference<PhotoView>(photoView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
        final PhotoView photoView = this.photoViewRef.get();
        if (null != photoView) {
            final Object tag = photoView.getTag();
            if (tag instanceof String) {
                final boolean matches = ((String) tag).equalsIgnoreCase(this.expectedTag);
                if (matches) {
                    photoView.setImageDrawable(bitmapDrawable);
                    // With the tag cleared, a later callback for this view fails the instanceof
                    // check and changes nothing until a new tag is set.
                    photoView.setTag(null);
                }
            }
        }
    }
}
