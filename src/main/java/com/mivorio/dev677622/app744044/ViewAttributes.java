package com.mivorio.dev677622.app744044;

/**
 * The attribute arrays the app's views read, declared in res/values/attrs.xml.
 */
final class ViewAttributes {

    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
