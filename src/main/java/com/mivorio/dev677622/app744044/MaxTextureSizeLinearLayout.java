package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout subclass that stores the maximum bitmap width and height of a hardware-accelerated canvas into BitmapSampler's static members.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // Required to draw.
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false); // Required to draw.
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isHardwareAccelerated and getMaximumBitmap* need API 14. Software canvases are skipped,
        // leaving BitmapSampler's values unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        setWillNotDraw(true); // Stop drawing asap.
    }
}
