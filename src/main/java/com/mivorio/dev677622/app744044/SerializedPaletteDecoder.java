/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream, as written by
 * SerializedPaletteEncoder, and wraps its rebuilt palette in a SimpleResource; width and height
 * are ignored.
 */
package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream source) throws IOException {
        try {
            final ObjectInputStream ois = new ObjectInputStream(source);
            final SerializablePalette sp = (SerializablePalette) ois.readObject();
            return new SimpleResource<Palette>(sp.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }


    }

    @Override
    public Resource decode(Object source, int width, int height)
            throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
