/*
 * Animation listener that hides a view when the animation ends, holding it through a weak
 * reference so a collected view is simply skipped.
 */
package com.mivorio.dev677622.app744044;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Sets the referenced View's visibility to "Gone" once the animation ends.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
    /**
     * Weak so the listener does not keep the view alive.
     */
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityAnimationListener(final View view) {
        this.viewRef = new WeakReference<View>(view);
        // Fixed here; no constructor takes another visibility.
        this.visibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();
        if (null != view) {
            view.setVisibility(this.visibility);
        }
    }
}
