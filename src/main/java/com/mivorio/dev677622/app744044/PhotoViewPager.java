package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, one PhotoViewerFragment a page.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
