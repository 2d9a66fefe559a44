package com.mivorio.dev677622.app744044;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f
{

    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> input, OutputStream os) {
        final SerializablePalette sp = new SerializablePalette(input.a());

        // Any IOException returns false, though part of the object may already be in os.
        boolean written = false;
        try {
            final ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(sp);
            // Pushes the object stream's buffer into os; os is left open for the caller.
            oos.flush();
            written = true;
        } catch (IOException e) {
        }

        return written;
    }

    @Override
    public boolean a(Object object, OutputStream os) {
        // the incoming Object is the resource holding the palette
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) object, os);
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
