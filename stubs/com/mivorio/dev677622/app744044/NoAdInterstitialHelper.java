package com.mivorio.dev677622.app744044;

import android.app.Activity;

/**
 * Stand-in for an ad network's interstitial, which is not built here: it never has an ad loaded
 * or ready, so showThen runs its action at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getAdState() {
        return AdState.ON_SHOWN_OR_FAILED;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected boolean showAd(final Activity activity) {
        return false;
    }
}
