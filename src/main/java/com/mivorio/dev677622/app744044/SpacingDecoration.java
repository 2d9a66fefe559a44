/*
 * Gives every item the same spacing on all four sides and pads the list by that amount with
 * clipping off, so the edge gap (padding plus offset) equals the gap between two items (two
 * offsets).
 */
package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(final Context context) {
        this.spacing = DimensionUtils.dpToPx(context, 2.0f);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Checking only the left padding stops setPadding being repeated for every item once
        // applied.
        if (parent.getPaddingLeft() != this.spacing) {
            parent.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = this.spacing;
        outRect.bottom = this.spacing;
        outRect.left = this.spacing;
        outRect.right = this.spacing;
    }
}
