package com.mivorio.dev677622.app744044;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // ARGB_8888 stores 4 bytes per pixel, e.g. 1080x1920 is about 8.3 MB.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
