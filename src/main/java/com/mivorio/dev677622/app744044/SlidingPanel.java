package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A simple LinearLayout with animations.
 * Callers use "setOpen(boolean, boolean)" to slide the panel in at the bottom
 * of its RelativeLayout parent, or to slide it out with a fade.
 */
public class SlidingPanel extends LinearLayout {

    /**
     * Slide and fade length in milliseconds; the constructor replaces it with the slideDuration
     * attribute, defaulting to 300.
     */
    private int duration = 300;
    
    private boolean open = false;
    
    private Animation fadeAnimation = null;
    
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        duration = styledAttributes.getInt(R.styleable.SlidingPanel_slideDuration, 300);

        // The styled array must be recycled once read; nothing is taken from it after this.
        styledAttributes.recycle();

        // Loaded once and added to every animated hide, so all hides share this one fade instance.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }
    
    /**
     * Sets GONE only when the slide-out ends, so the panel stays drawn while it moves; animated
     * opens never attach it.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };
    
    /**
     * Toggles the open state of the sliding panel
     * @param open       if true, the panel will slide into view
     * @param animated   if true, the change will be animated
     */
    public final void setOpen(boolean open, boolean animated) {
        // Calls with the current state return early, so a running animation is not restarted.
        if (this.open == open) {
            // not changing state
            return;
        }
        
        // False when no part of the panel is on screen; an animated close then skips the slide and
        // hides at once.
        boolean wasVisible = getLocalVisibleRect(new Rect());
        TranslateAnimation anim = null;
        AnimationSet animSet = new AnimationSet(true);
        
        this.open = open;
        
        if (this.open) {
            // Opening always replaces the layout params; the bottom rule only takes effect inside
            // a RelativeLayout parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);
            
            setVisibility(View.VISIBLE);
            if (animated) {
                // Starts one panel height below its place; if the panel has not been laid out,
                // getHeight() is 0 and nothing visibly slides.
                anim = new TranslateAnimation( 0,  0, getHeight(), 0);
            }
        }
        else {
            if (animated && wasVisible) {
                anim = new TranslateAnimation( 0,  0,  0, getHeight());
                anim.setAnimationListener(hideListener);
                animSet.addAnimation(fadeAnimation);
            } 
            else {
                setVisibility(View.GONE);
            }
        }
        
        // run the slide animation if required
        if (animated && null != anim) {
            animSet.addAnimation(anim);
            
            // Set on the whole set, so the slide and, when hiding, the fade share one duration and
            // one interpolator.
            animSet.setDuration(duration);
            animSet.setInterpolator(new AccelerateInterpolator(1.0f));
            
            startAnimation(animSet);
        }
    }

    /**
     * Parcelable state holding a single visibility value.
     */
    static class SavedState extends BaseSavedState {

        int visibility;

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then visibility.
         */
        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
