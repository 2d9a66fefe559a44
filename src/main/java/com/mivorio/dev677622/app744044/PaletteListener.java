package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Palette;

/**
 * PaletteTarget calls this only when it holds a non-null listener.
 */
public interface PaletteListener {
    /**
     * Triggered when the palette was generated and needs to be used.
     */
    void onPaletteGenerated(Palette palette);
}
