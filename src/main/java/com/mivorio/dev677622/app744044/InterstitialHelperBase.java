/*
 * Base for interstitial ad helpers: subclasses supply the ad state, loading, readiness and
 * display, while showThen ties a caller's action to the ad. Depending on getAdState, the action
 * runs before the ad, after it, or instead of it, or waits for the onAdShown or onAdFailed
 * callback. runAction clears the action after running it, so one action runs at most once. Static
 * fields and a broadcast receiver also record an audio item reported as paused.
 */
package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem pendingAudio;
    static boolean awaitingAudio;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;
    boolean ready = true;
    private Runnable action;

    protected abstract int getAdState();

    protected abstract boolean isAdLoaded();

    /**
     * With BEFORE_SHOW the action runs at once. When no ad is ready, or the state is AFTER_SHOW,
     * runAction is called again, which does nothing if the action already ran. Returns whether an
     * ad is ready; this method does not display the ad itself.
     */
    public final boolean showThen(Runnable action) {
        this.action = action;
        if (getAdState() == AdState.BEFORE_SHOW) {
            runAction();
            AdLoader.onInterstitialFinished();
        }
        boolean adShown = isAdReady();
        if (!adShown || getAdState() == AdState.AFTER_SHOW) {
            runAction();
            AdLoader.onInterstitialFinished();
        }
        return adShown;
    }

    protected abstract void loadAd();

    private void runAction() {
        if (action != null) {
            action.run();
            // Clearing the action keeps later callbacks or calls from running it a second time.
            action = null;
        }
    }

    protected abstract boolean isAdReady();

    protected abstract boolean showAd(Activity activity);

    protected void onAdClosed() {
    }

    protected final void onAdShown() {
        // ON_SHOWN and ON_SHOWN_OR_FAILED run the action when the ad is shown, but only
        // ON_SHOWN_OR_FAILED also runs it on failure; AdLoader is told the interstitial finished
        // in every case.
        if (getAdState() == AdState.ON_SHOWN || getAdState() == AdState.ON_SHOWN_OR_FAILED) {
            runAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        if (getAdState() == AdState.ON_SHOWN_OR_FAILED) {
            runAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * For an intent with the matching action that reports a Paused playback event, stores the
     * intent's parcelable extra as pendingAudio, but only while awaitingAudio is set. The flag is
     * then cleared, so only the first pause after it was raised is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String eventName = intent.getStringExtra("");
                switch (AudioEvents.PlaybackState.valueOf(eventName)) {
                    case Paused:
                        if (awaitingAudio) {
                            pendingAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                }
            }
        }
    }
}
