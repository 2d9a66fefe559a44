package com.mivorio.dev677622.app744044;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Performs bitmap sampling to scale down the size of the decoded image in memory.
 *
 */
public final class BitmapSampler {
    /**
     * Optional caps; 0 or less means none, and only a value below 1024 replaces the requested
     * size.
     */
    static int maxWidth, maxHeight;

    private static int calculateSampleSize (BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width  = options.outWidth;

        // configured limits only apply when they are smaller than 1024
        final int widthLimit = BitmapSampler.maxWidth > 0 ? BitmapSampler.maxWidth : 1024;
        final int heightLimit = BitmapSampler.maxHeight > 0 ? BitmapSampler.maxHeight : 1024;

        if (1024 > widthLimit) {
            // Assigns the parameter, which shadows the static field.
            maxWidth = widthLimit;
        }

        if (1024 > heightLimit) {
            maxHeight = heightLimit;
        }

        // halve until both dimensions fit
        int sampleSize = 1;
        // Powers of two only. A 3000 x 2000 image with 1024 limits tries 1, 2, 4; at 4 it is 750 x
        // 500 and fits.
        while (height / sampleSize > maxHeight || width / sampleSize > maxWidth) {
            sampleSize *= 2;
        }

        return sampleSize;
    }

    public static Bitmap decodeSampled(final InputStream source) {
        // A stream that cannot rewind is buffered; the mark lets the reset below rewind it.
        final InputStream is = source.markSupported() ? source : new BufferedInputStream(source);
        is.mark(Integer.MAX_VALUE);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated on this pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        final int requestedSize = 1024;
        options.inSampleSize = calculateSampleSize(options, requestedSize, requestedSize);
        options.inJustDecodeBounds = false;

        try {
            // The bounds pass has read from the stream, and the full decode needs it rewound to
            // the mark set above.
            is.reset();
        } catch (IOException e) {
        }

        return BitmapFactory.decodeStream(is, null, options);
    }

}
