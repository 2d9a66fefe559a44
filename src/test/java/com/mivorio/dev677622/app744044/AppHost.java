package com.mivorio.dev677622.app744044;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens the way Android does: the launcher activity from the manifest's MAIN/LAUNCHER
 * intent, others from the intents the app itself starts.
 */
final class AppHost {

    static ActivityController<? extends Activity> startLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // Null if no activity declares the launcher filter, and start then fails on getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /** The viewer, opened on a photo as the grid's tap opens it. */
    static ActivityController<? extends Activity> startViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery128054_Content.class);
        // The extra name is the one GalleryGridTest finds on the grid's tap intent.
        return start(intent.putExtra("index_position", position));
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The intent must have an explicit component. Loading the class by that name lets one
            // path serve any screen.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, while the image loader decodes in the
     * background.
     */
    static void idleUntil(BooleanSupplier condition) {
        // Ten seconds from now; past that the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, including the AdManager callbacks posted
            // with decoded drawables.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A short sleep gives the background decode thread time before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
