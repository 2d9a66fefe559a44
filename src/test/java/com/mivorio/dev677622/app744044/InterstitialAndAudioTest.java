package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 10 and 13: when InterstitialHelperBase.showThen runs its action, and the audio receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndAudioTest {

    /** An interstitial whose state and readiness the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        /**
         * Serves as loaded, ready and shown alike. True means an ad is shown when asked, and false
         * means none can be.
         */
        final boolean adReady;

        Interstitial(int state, boolean adReady) {
            this.state = state;
            this.adReady = adReady;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean isAdLoaded() {
            return adReady;
        }

        /**
         * Does nothing, so no reload changes the fixed readiness.
         */
        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isAdReady() {
            return adReady;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adReady;
        }
    }

    private static final class Counter implements Runnable {
        /**
         * Counts runs, so a test can tell a skipped, single or repeated action apart.
         */
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void withNoAdReadyTheActionRunsAtOnceAndOnce() {
        // Every state gets the same answer: with no ad, showThen returns false and runs the action
        // straight away, exactly once.
        for (int state : new int[] {AdState.BEFORE_SHOW, AdState.AFTER_SHOW, AdState.ON_SHOWN, AdState.ON_SHOWN_OR_FAILED}) {
            Counter action = new Counter();
            assertFalse(new Interstitial(state, false).showThen(action));
            assertEquals(1, action.runs);
        }
    }

    @Test
    public void withAnAdReadyTheStateSaysWhenTheActionRuns() {
        Counter before = new Counter();
        Interstitial beforeShow = new Interstitial(AdState.BEFORE_SHOW, true);
        // BEFORE_SHOW runs the action inside showThen, and the later onAdShown does not run it a
        // second time.
        assertTrue(beforeShow.showThen(before));
        beforeShow.onAdShown();
        assertEquals(1, before.runs);

        Counter after = new Counter();
        new Interstitial(AdState.AFTER_SHOW, true).showThen(after);
        // AFTER_SHOW runs it once, right after the ad is asked for, with no shown callback needed.
        assertEquals(1, after.runs);

        Counter shown = new Counter();
        Interstitial onShown = new Interstitial(AdState.ON_SHOWN, true);
        onShown.showThen(shown);
        // ON_SHOWN waits: nothing runs until onAdShown, and a repeated onAdShown does not run it
        // again.
        assertEquals(0, shown.runs);
        onShown.onAdShown();
        onShown.onAdShown();
        assertEquals(1, shown.runs);

        Counter dropped = new Counter();
        Interstitial failedOnShown = new Interstitial(AdState.ON_SHOWN, true);
        failedOnShown.showThen(dropped);
        failedOnShown.onAdFailed();
        // Under ON_SHOWN, a failed ad drops the action for good.
        assertEquals(0, dropped.runs);

        Counter failed = new Counter();
        Interstitial onShownOrFailed = new Interstitial(AdState.ON_SHOWN_OR_FAILED, true);
        onShownOrFailed.showThen(failed);
        onShownOrFailed.onAdFailed();
        // ON_SHOWN_OR_FAILED runs the action on failure too.
        assertEquals(1, failed.runs);
    }

    /** The receiver's intent: its action and extra names are the empty ones it reads. */
    private static Intent audioEvent(final String event, final AudioItem item) {
        // The anonymous subclass answers the extra getters itself, so the event and item reach the
        // receiver without being put into real extras.
        return new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return "".equals(name) ? event : null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return "".equals(name) ? (T) item : null;
            }
        };
    }

    @Test
    public void receiverKeepsThePausedItemOnlyWhileAudioIsAwaited() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem item = new AudioItem();
        // Cleared first, since the static field may still hold an item from an earlier test.
        InterstitialHelperBase.pendingAudio = null;

        InterstitialHelperBase.awaitingAudio = false;
        // While no audio is awaited, a Paused event is ignored.
        receiver.onReceive(RuntimeEnvironment.getApplication(), audioEvent("Paused", item));
        assertNull(InterstitialHelperBase.pendingAudio);

        InterstitialHelperBase.awaitingAudio = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), audioEvent("Paused", item));
        assertSame(item, InterstitialHelperBase.pendingAudio);
        // Keeping the item also ends the wait, so a second Paused event would be ignored and would
        // not replace it.
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }
}
