/*
 * Configures Glide to prefer full 32-bit ARGB_8888 bitmaps when decoding images;
 * registerComponents adds nothing.
 */
package com.mivorio.dev677622.app744044;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Each pixel then takes four bytes, so a 1000 by 1000 image decodes to about 4 MB.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
