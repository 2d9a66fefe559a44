/*
 * Runnable that starts the stored intent as an activity from the stored context each time run is
 * called.
 */
package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher implements Runnable {
    private final Context context;
    private final Intent intent;

    public IntentLauncher(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }
    @Override
    public void run() {
        this.context.startActivity(this.intent);
    }
}
