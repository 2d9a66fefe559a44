package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills an ad panel; showInPanel returns whether something is shown in it.
 */
public abstract class PanelHandler {

    public abstract boolean showInPanel(Activity activity, ViewGroup adPanelView, int monetisationMode);

    protected abstract boolean setupView(Activity activity, View v);

    protected abstract int getLayoutId();

    protected abstract boolean isEnabled();
}
