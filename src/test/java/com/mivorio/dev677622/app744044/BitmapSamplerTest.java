package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The sampling every photo load rests on: halving until the photo fits 1024, or a smaller cap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapSamplerTest {

    @After
    public void clearCaps() {
        // The caps are static, so a cap left by one test would change the next test's results.
        BitmapSampler.maxWidth = 0;
        BitmapSampler.maxHeight = 0;
    }

    private static ByteArrayInputStream png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Native graphics mode lets Bitmap really compress, so the stream holds a real PNG of the
        // given size.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void halvesUntilThePhotoFits() {
        // 3000 halves to 1500, still over 1024, then to 750; 800 already fits and stays whole.
        assertEquals(750, BitmapSampler.decodeSampled(png(3000, 2000)).getWidth());
        assertEquals(800, BitmapSampler.decodeSampled(png(800, 600)).getWidth());
    }

    @Test
    public void aCapBelow1024TakesOverAndOneAboveDoesNot() {
        BitmapSampler.maxWidth = 500;
        // With the 500 cap, 3000 goes to 1500, then 750, then 375, the first width not over 500.
        assertEquals(375, BitmapSampler.decodeSampled(png(3000, 2000)).getWidth());

        BitmapSampler.maxWidth = 4096;
        // A 4096 cap is above 1024, so 1024 still decides and the width is 750 again.
        assertEquals(750, BitmapSampler.decodeSampled(png(3000, 2000)).getWidth());
    }

    @Test
    public void decodesAStreamWithNoMarkSet() {
        assertEquals(800, BitmapSampler.decodeSampled(new BufferedInputStream(png(800, 600))).getWidth());
    }
}
