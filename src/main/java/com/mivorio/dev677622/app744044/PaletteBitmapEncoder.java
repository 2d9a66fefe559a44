package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0x00 tag byte followed by the palette written by the wrapped encoder.
 */
public class PaletteBitmapEncoder
        implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;

    public PaletteBitmapEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(Resource<Palette> palette, OutputStream os) {
        boolean encoded = false;
        // If the tag write throws, the wrapped encoder is never called and false is returned; if
        // it returns false, the tag is already written.
        try {
            // Must stay first: PaletteBitmapDecoder treats a leading 0x00 as a stored palette.
            os.write(0);// codec tag
            encoded = encoder.encode(palette, os);
        } catch (IOException e) {
        }

        return encoded;
    }

    @Override
    public boolean encode(Object object, OutputStream os) {
        // NOTE: comes in as Resource<Palette> here
        return encodePalette((Resource<Palette>) object, os);
    }

    @Override
    public String getId() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }
}
