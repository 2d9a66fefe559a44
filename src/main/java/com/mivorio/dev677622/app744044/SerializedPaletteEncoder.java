/*
 * Glide encoder that wraps the resource's palette in a SerializablePalette and writes it with Java
 * serialization, returning true only when writing and flushing succeed; SerializedPaletteDecoder
 * reads the result.
 */
package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder
{

    private static boolean writePalette(Resource<Palette> input, OutputStream os) {
        final SerializablePalette sp = new SerializablePalette(input.get());

        boolean written = false;
        try {
            final ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(sp);
            // Flushing pushes out the object stream's buffered bytes while leaving the caller's
            // stream open.
            oos.flush();
            written = true;
        } catch (IOException e) {
        }

        // An IOException leaves this false.
        return written;
    }

    @Override
    public boolean encode(Object object, OutputStream os) {
        // the incoming Object is the resource holding the palette
        return writePalette((Resource<Palette>) object, os);
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
