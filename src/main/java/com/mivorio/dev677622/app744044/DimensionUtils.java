/*
 * Converts dp to whole pixels using the context's display metrics.
 */
package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {

    static int dpToPx(final Context context, final float dp) {
        // Rounded to nearest: 10 dp at density 1.5 gives 15.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
