package com.mivorio.dev677622.app744044;

import android.support.v7.graphics.Target;

/**
 * The app's eight palette targets. They differ only in target lightness, darkest first, so each
 * has its own key in SerializablePalette.
 */
final class PaletteTargets {
    static final Target PRIMARY = new Target.Builder().setTargetLightness(0.1f).build();
    static final Target SECONDARY = new Target.Builder().setTargetLightness(0.2f).build();
    static final Target TERTIARY = new Target.Builder().setTargetLightness(0.3f).build();
    static final Target QUATERNARY = new Target.Builder().setTargetLightness(0.4f).build();
    static final Target QUINARY = new Target.Builder().setTargetLightness(0.5f).build();
    static final Target SENARY = new Target.Builder().setTargetLightness(0.6f).build();
    static final Target SEPTENARY = new Target.Builder().setTargetLightness(0.7f).build();
    static final Target OCTONARY = new Target.Builder().setTargetLightness(0.8f).build();
}
