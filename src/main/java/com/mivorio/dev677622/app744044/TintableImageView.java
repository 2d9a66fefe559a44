/*
 * ImageView that reads the tintColor attribute, as a colour resource or an inline colour, into a
 * ColorStateList during construction and applies it as a colour filter; when the drawable state
 * changes, a stateful list is applied again for the new state.
 */
package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
	
	private ColorStateList tintList;
	/**
	 * SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
	 */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadTint(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		loadTint(context, attrs, defStyleAttr);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (null != tintList && tintList.isStateful()) {
			applyTint();
		}
	}

	private void loadTint(Context context, AttributeSet attrs, int defStyleAttr) {
		try {
			if (null == context) {
				return;
			}
			
			final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

			// try resource id, and failing _that_, try getting an actual color.
			int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColor, 0);
			// A resource reference takes this branch; otherwise tintColor is read as an inline
			// color.
			if (0 != resourceId) {
				this.tintList = AppCompatResources.getColorStateList(context, resourceId);
			} else {
				this.tintList = a.getColorStateList(R.styleable.TintableImageView_tintColor);
			}
			
			a.recycle();

			// If a lookup above throws Resources.NotFoundException, this call is skipped and the
			// view stays untinted.
			applyTint();
		} catch (Resources.NotFoundException e) {
		}
	}

	private void applyTint() {
		if (null != this.tintList) {
			// A state with no matching entry uses colour 0, which under SRC_IN makes the drawable
			// fully transparent.
			setColorFilter(this.tintList.getColorForState(getDrawableState(), 0), tintMode);
		}
	}
}
