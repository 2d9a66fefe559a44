package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Job 11: palettes through Glide 3, stored and read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    private static final String PHOTO_1 = "Gallery128054/gallery_744044_677622_128054/photo_1.jpg";
    private static final int RED = 0xFFE53935;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The serialized decoder and the bitmap decoder are combined, so one decoder reads both a
     * photo and a palette the encoder stored, as the tests below rely on.
     */
    private PaletteBitmapDecoder decoder() {
        return new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(Glide.get(context).getBitmapPool(), DecodeFormat.PREFER_ARGB_8888));
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may differ by up to 16 of 255, so small decode differences still match.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 16
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 16);
    }

    @Test
    public void glideLoadsThePhotosPaletteIntoThePaletteTarget() {
        boolean registered = false;
        for (GlideModule module : new ManifestParser(context).parse()) {
            // ManifestParser reads the GlideModule entries from the manifest; the app's module
            // must be among them.
            registered |= module instanceof GlideConfiguration;
        }
        assertTrue(registered);

        // A one-slot array, because the lambda can only capture an effectively final variable yet
        // must hand back the result.
        final Palette[] generated = new Palette[1];
        PaletteBitmapDecoder decoder = decoder();
        // StreamUriLoader opens the asset URI as a stream. The cache decoder reads Glide's disk
        // cache files through the same decoder, and the encoder writes the palette into that
        // cache.
        Glide.with(context)
                .using(new StreamUriLoader(context), InputStream.class)
                .load(Uri.parse("file:///android_asset/" + PHOTO_1))
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteBitmapEncoder(new SerializedPaletteEncoder()))
                .into(new PaletteTarget(palette -> generated[0] = palette));
        // The load finishes on Glide's threads and delivers on the main looper, so the looper is
        // pumped until the target has the palette.
        AppHost.idleUntil(() -> generated[0] != null);

        assertNear(RED, generated[0].getDominantSwatch().getRgb());
        assertNear(RED, generated[0].getSwatchForTarget(PaletteTargets.PRIMARY).getRgb());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void storedPaletteReadsBackWithTheSameSwatchForEachTarget() throws IOException {
        // The first pass reads the photo itself and generates the palette.
        Palette palette = ((Resource<Palette>) decoder().decode(context.getAssets().open(PHOTO_1), 480, 360)).get();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // encode returns true on success, with the stored form written into the byte stream.
        assertTrue(new PaletteBitmapEncoder(new SerializedPaletteEncoder())
                .encode(new com.bumptech.glide.load.resource.SimpleResource<>(palette), stored));

        // The second pass gets the stored bytes, which the same decoder must recognise as a
        // palette rather than a photo.
        Palette read = ((Resource<Palette>) decoder().decode(new ByteArrayInputStream(stored.toByteArray()), 480, 360)).get();

        assertEquals(palette.getSwatches(), read.getSwatches());
        List<Target> targets = palette.getTargets();
        // The eight targets of PaletteTargets, each checked for the same swatch after the round
        // trip.
        assertEquals(8, targets.size());
        assertEquals(targets, read.getTargets());
        for (Target target : targets) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void aStreamThatIsNeitherBitmapNorPaletteFails() {
        try {
            // Four bytes that match neither format must raise IOException rather than return a
            // resource.
            decoder().decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 10, 10);
            fail();
        } catch (IOException expected) {
        }
    }
}
