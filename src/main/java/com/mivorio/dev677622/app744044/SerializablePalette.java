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

/**
 * Wrapper written and read as a single object by the serialized palette encoder and decoder.
 */
final class SerializablePalette implements Serializable {
    /**
     * Filled once when the class loads; targets with identical key values share a key, and the
     * later put replaces the earlier one.
     */
    private static final Map<String, Target> colorMap = new HashMap<>();
    static {
        colorMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        colorMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        colorMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        colorMap.put(swatchKey(Target.MUTED), Target.MUTED);
        colorMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        colorMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Builds the palette again from the stored swatches, with the targets colorMap finds for the
     * stored keys, so each target selects the same swatch.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches);
        for (int count = in.readInt(); count > 0; count--) {
            Target target = colorMap.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }

    /**
     * Joins ten values with "_" in a fixed order; reordering changes every key.
     */
    private static String swatchKey(Target swatch) {
        final StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive());
        sb.append("_");
        sb.append(swatch.getPopulationWeight());
        sb.append("_");
        sb.append(swatch.getLightnessWeight());
        sb.append("_");
        sb.append(swatch.getMinimumLightness());
        sb.append("_");
        sb.append(swatch.getTargetLightness());
        sb.append("_");
        sb.append(swatch.getMaximumLightness());
        sb.append("_");
        sb.append(swatch.getSaturationWeight());
        sb.append("_");
        sb.append(swatch.getMinimumSaturation());
        sb.append("_");
        sb.append(swatch.getTargetSaturation());
        sb.append("_");
        sb.append(swatch.getMaximumSaturation());

        return sb.toString();
    }
}
