/*
 * Glide target that hands a loaded Palette to a PaletteListener. Glide asks getSize for dimensions
 * and gets the size fixed at construction; once the load finishes, onResourceReady casts the
 * resource and calls the listener, while load start and failure go to BaseTarget unchanged.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * Package-private and may be null, in which case a ready palette is dropped.
     */
    PaletteListener listener;

    private final int width;
    private final int height;

    public PaletteTarget(final PaletteListener listener) {
        // SIZE_ORIGINAL for both sides is the only size this public constructor passes.
        this(listener, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(final PaletteListener listener, final int width, final int height) {
        super();

        this.listener = listener;

        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation ignored) {
        // A resource that is not a Palette throws ClassCastException here, before the listener
        // check.
        Palette palette = (Palette) resource;
        if (null != this.listener) {
            this.listener.onPaletteGenerated(palette);
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // The public constructor passes Target.SIZE_ORIGINAL, which this check accepts, so the
        // exception is reachable only with other dimensions.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: " + this.width + " and height: " + this.height
                            + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
