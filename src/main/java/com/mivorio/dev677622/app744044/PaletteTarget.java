package com.mivorio.dev677622.app744044;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    /**
     * Package-visible and not final, so it can be replaced or cleared after construction.
     */
    PaletteListener listener;

    private final int width;
    private final int height;

    public PaletteTarget(final PaletteListener listener) {
        // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, the only size this
        // public constructor passes.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteListener listener, final int width, final int height) {
        super();

        this.listener = listener;

        this.width = width;
        this.height = height;
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c ignored) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // With no listener the loaded value is dropped; a resource of another type throws
        // ClassCastException.
        if (null != this.listener) {
            this.listener.onPaletteGenerated(palette);
        }
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // If this check fails, the exception below is thrown and cb never gets a size.
        if (!com.bumptech.glide.h.h.a(this.width, this.height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: " + this.width + " and height: " + this.height
                            + ", either provide dimensions in the constructor or call override()");
        }
        cb.a(this.width, this.height);
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
