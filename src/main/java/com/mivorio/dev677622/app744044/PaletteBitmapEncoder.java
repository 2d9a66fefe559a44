package com.mivorio.dev677622.app744044;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0x00 tag byte followed by the palette written by the wrapped encoder.
 */
public class PaletteBitmapEncoder
        implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteBitmapEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> palp, OutputStream outpipe) {
        boolean encoded = false;
        // If the tag write throws, the wrapped encoder is never called and false is returned; if
        // it returns false, the tag is already written.
        try {
            // Must stay first: PaletteBitmapDecoder treats a leading 0x00 as a stored palette.
            outpipe.write(0);// codec tag
            encoded = encoder.a(palp, outpipe);
        } catch (IOException e) {
        }

        return encoded;
    }

    @Override
    public boolean a(Object object, OutputStream os) {
        // NOTE: comes in as Resource<Palette> here
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) object, os);
    }

    @Override
    public String a() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }
}
