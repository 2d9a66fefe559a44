package com.mivorio.dev677622.app744044;

import android.content.Context;

/**
 * Order, emptiness and nullness of the returned array are left to implementations.
 */
public interface ClassNamesProvider {
    /**
     * Returns an array of class names.
     */
    String[] getClassNamesArray(Context context);
}
