/*
 * Decodes a stream into a Palette resource by peeking at its first byte: a zero byte marks a
 * palette stored by PaletteBitmapEncoder, which is skipped before the rest goes to the wrapped
 * palette decoder, while any other byte sends the stream to the wrapped bitmap decoder and a
 * palette is generated from the bitmap with the eight app targets. decode only casts its source
 * and calls decodePalette; width and height pass unchanged to whichever decoder is chosen.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes either a stored palette or a bitmap from which a palette is generated.
 */
public class PaletteBitmapDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(
            ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        Resource<Palette> result;

        // Wrapping gives the stream mark and reset support, which the one-byte peek below needs.
        if (!source.markSupported()) {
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
        // An empty stream reads -1, which is not 0, so it takes the bitmap path.
        isBitmap = (source.read() != 0);
        source.reset();

        if (isBitmap) {
            Resource<Bitmap> bitmapLoaded = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapLoaded.get()).clearTargets()
                        .addTarget(PaletteTargets.PRIMARY).addTarget(PaletteTargets.SECONDARY).addTarget(PaletteTargets.TERTIARY)
                        .addTarget(PaletteTargets.QUATERNARY).addTarget(PaletteTargets.QUINARY).addTarget(PaletteTargets.SENARY)
                        .addTarget(PaletteTargets.SEPTENARY).addTarget(PaletteTargets.OCTONARY).generate();
                if (palette.getSwatches().isEmpty()) {
                    // no swatches found: try again after clearing the builder's filters
                    Palette.Builder builder = new Palette.Builder(bitmapLoaded.get()).clearTargets()
                            .addTarget(PaletteTargets.PRIMARY).addTarget(PaletteTargets.SECONDARY).addTarget(PaletteTargets.TERTIARY)
                            .addTarget(PaletteTargets.QUATERNARY).addTarget(PaletteTargets.QUINARY).addTarget(PaletteTargets.SENARY)
                            .addTarget(PaletteTargets.SEPTENARY).addTarget(PaletteTargets.OCTONARY);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                result = new SimpleResource<Palette>(palette);
            }
            finally {
                // Runs whether or not palette generation throws, releasing the bitmap resource
                // once its colours have been read.
                bitmapLoaded.recycle();
            }
        }
        else {
            // consume "palette-ness" byte
            boolean readOK = (0x00 == source.read());
            if (!readOK) {
                throw new IOException("Cannot read palette magic.");
            }
            // The stream now sits just after the tag byte, so the palette decoder sees only what
            // the wrapped encoder wrote.
            result = paletteDecoder.decode(source, width, height);
        }
        return result;
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        // A source that is not an InputStream fails here with ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
