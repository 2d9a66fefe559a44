/*
 * Builds a rectangle PaintDrawable whose vertical gradient runs from transparent black at the top
 * to black with alpha 0xE5 at the bottom along a cubic curve, and keeps it in a small LruCache
 * under one fixed key, so every caller gets the same Drawable instance.
 */
package com.mivorio.dev677622.app744044;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

/**
 * Just a cached way to get a shadow drawable.
 */
public final class GradientDrawableCache {
    private static final LruCache<Integer, Drawable> cache = new LruCache<Integer, Drawable>(10);

    public static Drawable getShadowDrawable() {
        final int endColor = -1526726204;

        Drawable cachedValue = cache.get(endColor);
        if (null == cachedValue) {
            int stepCount = 12;
            PaintDrawable pd = new PaintDrawable();
            pd.setShape(new RectShape());

            int[] mColors = new int[stepCount];

            // slope is a z^3 function scaled between 0 and 1 and will be +Y blend into alpha
            {
                float slope;

                int rgb = 0xE5000000;

                // black with alpha 0xE5, i.e. alpha is 0xE5*z^3
                int red = Color.red(rgb);
                int green = Color.green(rgb);
                int blue = Color.blue(rgb);
                int maxAlpha = Color.alpha(rgb);

                for (int i=0; i<stepCount; ++i) {

                    // Cubing the step fraction keeps early steps faint: for i = 6, (6/11)^3 is
                    // about 0.162, giving alpha (int) (229 × 0.162) = 37, while i = 11 gives the
                    // full 229.
                    slope = (float) Math.pow(1.0f * i / (stepCount-1), 3);

                    // this makes sure that the edges are good
                    slope = Math.max(0, Math.min(1.0f, slope));

                    mColors[i] = Color.argb((int) (maxAlpha * slope), red, green, blue);
                }
            }

            {
                final int[] colors = mColors;
                pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        // With null positions the twelve colours are spaced evenly from y = 0 to y
                        // = height, and CLAMP repeats the end colours beyond that span.
                        return new LinearGradient(0, 0.0f * height,
                                0, 1.0f * height, colors, null, Shader.TileMode.CLAMP);
                    }
                });
            }

            cachedValue = pd;
            cache.put(endColor, cachedValue);
        }

        return cachedValue;
    }
}
