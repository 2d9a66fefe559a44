package com.mivorio.dev677622.app744044;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads exactly one object, which must be a SerializablePalette as SerializedPaletteEncoder writes
 * it.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            final ObjectInputStream ois = new ObjectInputStream(source);
            final Object obj = ois.readObject();
            final SerializablePalette sp = (SerializablePalette) obj;
            return new SimpleResource<android.support.v7.d.b>(sp.palette);
        } catch (Exception e) {
            // Any failure, including a wrong class or a corrupt stream, becomes an IOException
            // with the cause kept; the stream stays open.
            throw new IOException("Cannot read palette", e);
        }


    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height)
            throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
