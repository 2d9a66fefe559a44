/*
 * Only the inflation constructor exists here; the library also has Context-only and
 * style-attribute ones.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which no registry serves: a plain ImageView, without its
 * zoom, with the constructor that layout inflation calls.
 */
public class PhotoView extends ImageView {

    public PhotoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
