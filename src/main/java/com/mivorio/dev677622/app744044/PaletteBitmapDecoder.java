package com.mivorio.dev677622.app744044;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a stored palette or a bitmap from which a palette is generated.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

    /**
     * Reads what follows the 0x00 tag byte; bitmapDecoder gets the whole stream when there is no
     * tag.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(
            com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;

        if (!source.markSupported()) {
            // Peeking needs mark support; BufferedInputStream always has it, so the check below
            // cannot fail after wrapping.
            source = new BufferedInputStream(source);
        }

        /*
         * Determine if encoded as palette.
         * - Bitmap may be 0x89 (PNG magic header)
         * - Palette starts with a 0x00 byte
         */
        boolean isBitmap;
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        source.mark(1);
        // Zero means a stored palette; any other value, including -1 from an empty stream, takes
        // the bitmap path.
        isBitmap = (source.read() != 0);
        // The reset returns the peeked byte, so the bitmap decoder reads from the first byte.
        source.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapLoaded = bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapLoaded.a()).a()
                        .a(PaletteTargets.PRIMARY).a(PaletteTargets.SECONDARY).a(PaletteTargets.TERTIARY)
                        .a(PaletteTargets.QUATERNARY).a(PaletteTargets.QUINARY).a(PaletteTargets.SENARY)
                        .a(PaletteTargets.SEPTENARY).a(PaletteTargets.OCTONARY).b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // no swatches found: try again after clearing the builder's list
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapLoaded.a()).a()
                            .a(PaletteTargets.PRIMARY).a(PaletteTargets.SECONDARY).a(PaletteTargets.TERTIARY)
                            .a(PaletteTargets.QUATERNARY).a(PaletteTargets.QUINARY).a(PaletteTargets.SENARY)
                            .a(PaletteTargets.SEPTENARY).a(PaletteTargets.OCTONARY);
                    builder.a.clear();
                    palette = builder.b();
                }
                result = new SimpleResource<android.support.v7.d.b>(palette);
            }
            finally {
                // Runs even if building the palette throws; the palette is built before this, so
                // the bitmap is not used afterwards.
                bitmapLoaded.c();
            }
        }
        else {
            // consume "palette-ness" byte
            boolean readOK = (0x00 == source.read());
            if (!readOK) {
                throw new IOException("Cannot read palette magic.");
            }
            // The tag byte written by PaletteBitmapEncoder is already consumed, so the wrapped
            // decoder starts at its own data.
            result = paletteDecoder.a(source, width, height);
        }
        return result;
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // A source that is not an InputStream throws ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    /**
     * The id is the simple class name, so renaming the class changes it.
     */
    @Override
    public String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
