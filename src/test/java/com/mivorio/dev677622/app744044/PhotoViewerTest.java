/*
 * Robolectric tests of the viewer activity, each started by AppHost.startViewer at a photo
 * position. The page helper reaches a page through the activity's pagerAdapter.fragmentRefs, so it
 * works only for pages the pager has already built. That is why the tests read only the current
 * position and its neighbours. Each step that changes pages, menus or the activity is followed by
 * idling the main looper, so that posted work has run before views are read.
 */
package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Jobs 4, 5 and 9: pages, captions, Up and about.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * The cast requires the Gallery128054_Content viewer; for a position whose fragment was never
     * built, or has no view yet, this throws or returns null rather than building it.
     */
    private static View page(Activity activity, int position) {
        Gallery128054_Content viewer = (Gallery128054_Content) activity;
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheGivenPhotoAndSwipesWithItsCaption() {
        final Activity activity = AppHost.startViewer(2).get();
        PhotoViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(2, pager.getCurrentItem());
        // Waits until the photo drawable is set, since the image loads after the page is created;
        // the text checks that follow then see a finished page.
        AppHost.idleUntil(() -> ((ImageView) page(activity, 2).findViewById(R.id.photo)).getDrawable() != null);
        assertEquals("Blue triangle", text(page(activity, 2), R.id.title));
        assertEquals("A blue triangle on white.", text(page(activity, 2), R.id.caption));
        assertEquals(View.VISIBLE, page(activity, 2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

        pager.setCurrentItem(3);
        // Lets the work posted by the page change run before page 3 is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Purple diamond", text(page(activity, 3), R.id.title));
        assertEquals("A purple diamond on white.", text(page(activity, 3), R.id.caption));
        assertEquals(View.VISIBLE, page(activity, 3).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<? extends Activity> controller = AppHost.startViewer(2);

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // idleFor also advances the clock by one second, so work the toggle posts with a delay
        // runs too, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Positions 1 to 3 are the current page and its two neighbours, all built before the
        // toggle, so the change must reach existing pages and not only new ones.
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, page(controller.get(), position).findViewById(R.id.caption_panel).getVisibility());
        }

        // recreate destroys and rebuilds the activity, so controller.get() now returns a new
        // instance and the hidden state must come back from what the old one saved.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.VISIBLE, page(controller.get(), position).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void upGoesBackToTheGrid() {
        Activity activity = AppHost.startViewer(1).get();

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery128054.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing grid below instead of stacking a second
        // grid.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Activity activity = AppHost.startViewer(0).get();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
