package com.mivorio.dev677622.app744044;

/**
 * When InterstitialHelperBase.showThen runs its action: before the ad, after it is asked for,
 * once it was shown, or once it was shown or failed.
 */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_SHOWN = 2;
    static final int ON_SHOWN_OR_FAILED = 3;
}
