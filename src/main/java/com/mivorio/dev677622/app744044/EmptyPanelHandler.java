/*
 * A PanelHandler that ignores its inputs: showInPanel, setupView and isEnabled all report false,
 * and getLayoutId reports 0.
 */
package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PanelHandler that does nothing.
 */
public final class EmptyPanelHandler extends PanelHandler {
    @Override
    public boolean showInPanel(final Activity activity, final ViewGroup adPanelView, final int monetisationMode) {
        return false;
    }

    @Override
    protected boolean setupView(final Activity activity, final View v) {
        return false;
    }

    /**
     * 0 is the value Android never assigns to a resource.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
