package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills the screens' ad panels and keeps the interstitial that screen launches go through. Ads
 * are off: the panel handler is one that shows nothing, and the interstitial is the stand-in in
 * stubs/.
 */
final class AdLoader {

    private static final PanelHandler panelHandler = new DisabledPanelHandler();
    static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    /**
     * Hands the panel to the panel handler, and hides it when nothing is shown.
     */
    static void loadBanner(final Activity activity, final LinearLayout adPanel,
            final AdPlacements.BannerPlacement placement) {
        // The placement's ordinal is passed as the mode, so CONTENT goes in as 0. GONE makes an
        // empty panel take no room in the layout.
        if (!panelHandler.showInPanel(activity, adPanel, placement.ordinal())) {
            adPanel.setVisibility(View.GONE);
        }
    }

    /**
     * An interstitial was used up: the next one is loaded.
     */
    static void onInterstitialFinished() {
        interstitialHelper.loadAd();
    }
}
