/*
 * A PanelHandler whose overrides all decline, whatever activity, view or mode they get: each
 * boolean method returns false and the reported layout id is 0.
 */
package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PanelHandler that does nothing.
 */
public final class DisabledPanelHandler extends PanelHandler {
    @Override
    public boolean showInPanel(final Activity activity, final ViewGroup adPanelView, final int monetisationMode) {
        return false;
    }

    @Override
    protected boolean setupView(final Activity activity, final View v) {
        return false;
    }

    /**
     * 0 is never a valid Android resource id.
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
