package com.mivorio.dev677622.app744044;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1, 2, 3 and the grid's ad panel: start, thumbnails, tap to open.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {

    @Test
    public void launcherOpensTheGridWithItsAdPanelHidden() {
        Activity activity = AppHost.startLauncher().get();

        // The launcher resolved from the manifest must be the grid, running in the app's own
        // Application class.
        assertTrue(activity instanceof Gallery128054);
        assertTrue(activity.getApplication() instanceof MivorioApplication);
        assertEquals(activity.getString(R.string.Gallery128054_activity_title), activity.getTitle().toString());
        // The panel handler shows nothing, so AdLoader hides the panel.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void gridShowsEveryThumbnailInColumnsFromTheDisplay() {
        Activity activity = AppHost.startLauncher().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        final int count = activity.getResources().getStringArray(R.array.Gallery128054_photo_index_files).length;

        // Robolectric's display is 320 x 470: min(106, 156) fits 3.02 times, so 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // One adapter item per entry of the photo index array.
        assertEquals(count, recycler.getAdapter().getItemCount());
        // Waits until every cell is bound and the last thumbnail has its drawable, because
        // decoding happens off the main thread and arrives through the looper.
        AppHost.idleUntil(() -> recycler.getChildCount() == count && thumbnail(recycler, count - 1).getDrawable() != null);
        for (int i = 0; i < count; i++) {
            assertNotNull(thumbnail(recycler, i).getDrawable());
            // 320 px split over 4 columns gives cells 80 wide.
            assertEquals(80, thumbnail(recycler, i).getLayoutParams().width);
        }
        // SpacingDecoration: 2 dp around the grid.
        assertEquals(2, recycler.getPaddingLeft());
    }

    @Test
    public void tapOnTheThirdCellOpensTheViewerThereOnce() {
        Activity activity = AppHost.startLauncher().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);

        // Position 2 is the third cell.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery128054_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        // getNextStartedActivity removes what it returns, so null here shows the tap started only
        // one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static ImageView thumbnail(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }
}
