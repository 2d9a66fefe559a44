package com.mivorio.dev677622.app744044;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper written and read as a single object by the serialized palette encoder and decoder.
 */
final class SerializablePalette implements Serializable {
    /**
     * Filled once when the class loads; targets with identical key values share a key, and the
     * later put replaces the earlier one.
     */
    private static final Map<String, android.support.v7.d.c> colorMap = new HashMap<>();
    static {
        colorMap.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        colorMap.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        colorMap.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        colorMap.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        colorMap.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        colorMap.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        // the app's own targets
        colorMap.put(swatchKey(PaletteTargets.PRIMARY), PaletteTargets.PRIMARY);
        colorMap.put(swatchKey(PaletteTargets.SECONDARY), PaletteTargets.SECONDARY);
        colorMap.put(swatchKey(PaletteTargets.TERTIARY), PaletteTargets.TERTIARY);
        colorMap.put(swatchKey(PaletteTargets.QUATERNARY), PaletteTargets.QUATERNARY);
        colorMap.put(swatchKey(PaletteTargets.QUINARY), PaletteTargets.QUINARY);
        colorMap.put(swatchKey(PaletteTargets.SENARY), PaletteTargets.SENARY);
        colorMap.put(swatchKey(PaletteTargets.SEPTENARY), PaletteTargets.SEPTENARY);
        colorMap.put(swatchKey(PaletteTargets.OCTONARY), PaletteTargets.OCTONARY);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins ten values with "_" in a fixed order; reordering changes every key. Arrays are read up
     * to index 2, so each needs at least three entries.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        final StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_");
        sb.append(swatch.i[2]);
        sb.append("_");
        sb.append(swatch.i[1]);
        sb.append("_");
        sb.append(swatch.h[0]);
        sb.append("_");
        sb.append(swatch.h[1]);
        sb.append("_");
        sb.append(swatch.h[2]);
        sb.append("_");
        sb.append(swatch.i[0]);
        sb.append("_");
        sb.append(swatch.g[0]);
        sb.append("_");
        sb.append(swatch.g[1]);
        sb.append("_");
        sb.append(swatch.g[2]);

        return sb.toString();
    }
}
