/*
 * Makes a Palette Java-serializable by hand: writeObject stores each swatch's colour and
 * population followed by a string key for each target, and readObject rebuilds a Palette from
 * those swatches with the targets found for the keys. Targets are not written directly; targetKey
 * reduces each to its parameters, and the static targetsByKey map turns a key back into one of the
 * six library targets or the eight app targets. A target missing from that map is dropped when
 * read.
 */
package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Filled once in the static block; two targets with identical parameters would share a key,
     * and the later put would win.
     */
    private static final Map<String, Target> targetsByKey = new HashMap<>();
    static {
        targetsByKey.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        targetsByKey.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetsByKey.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetsByKey.put(targetKey(Target.MUTED), Target.MUTED);
        targetsByKey.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetsByKey.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        // the app's own targets
        targetsByKey.put(targetKey(PaletteTargets.PRIMARY), PaletteTargets.PRIMARY);
        targetsByKey.put(targetKey(PaletteTargets.SECONDARY), PaletteTargets.SECONDARY);
        targetsByKey.put(targetKey(PaletteTargets.TERTIARY), PaletteTargets.TERTIARY);
        targetsByKey.put(targetKey(PaletteTargets.QUATERNARY), PaletteTargets.QUATERNARY);
        targetsByKey.put(targetKey(PaletteTargets.QUINARY), PaletteTargets.QUINARY);
        targetsByKey.put(targetKey(PaletteTargets.SENARY), PaletteTargets.SENARY);
        targetsByKey.put(targetKey(PaletteTargets.SEPTENARY), PaletteTargets.SEPTENARY);
        targetsByKey.put(targetKey(PaletteTargets.OCTONARY), PaletteTargets.OCTONARY);
    }

    /**
     * Transient, so default serialization skips it; only writeObject and readObject carry its
     * content, and it must be non-null when writing.
     */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Writes each swatch's colour and population, then the key of each of the palette's targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Builds the palette again from the stored swatches, with the targets targetsByKey finds for
     * the stored keys, so each target selects the same swatch.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // A stored count of 0 or less yields an empty swatch list.
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so the first int read is the colour and the
            // second the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches);
        for (int count = in.readInt(); count > 0; count--) {
            // An unknown key gives null and its target is skipped rather than failing the read.
            Target target = targetsByKey.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }

    /**
     * Joins ten values with "_" in a fixed order; reordering changes every key.
     */
    private static String targetKey(Target target) {
        // Booleans append as true or false and floats in Float.toString form, so a key depends on
        // exact float values.
        final StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_");
        sb.append(target.getPopulationWeight());
        sb.append("_");
        sb.append(target.getLightnessWeight());
        sb.append("_");
        sb.append(target.getMinimumLightness());
        sb.append("_");
        sb.append(target.getTargetLightness());
        sb.append("_");
        sb.append(target.getMaximumLightness());
        sb.append("_");
        sb.append(target.getSaturationWeight());
        sb.append("_");
        sb.append(target.getMinimumSaturation());
        sb.append("_");
        sb.append(target.getTargetSaturation());
        sb.append("_");
        sb.append(target.getMaximumSaturation());

        return sb.toString();
    }
}
