/*
 * Has no assertions and fails only on exceptions. Both waits go through AppHost.idleUntil, first
 * on every laid-out grid thumbnail and then on the viewer's focused photo, so the saved screens
 * show loaded images. NATIVE graphics mode makes Robolectric draw real pixels into the bitmaps.
 */
package com.mivorio.dev677622.app744044;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README): Robolectric, as the host, starts the launcher activity from the
 * manifest, saves the grid to target/screen-grid.png, taps the third cell and saves the viewer
 * it opens to target/screen-viewer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity grid = AppHost.startLauncher().get();
        final RecyclerView recycler = grid.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                if (thumbnail.getDrawable() == null) {
                    return false;
                }
            }
            // An empty recycler returns false, so the wait cannot end before any cell is bound.
            return recycler.getChildCount() > 0;
        });
        save(grid, "target/screen-grid.png");

        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric only records the started intent, so the viewer is launched here through
        // AppHost.start.
        final Activity viewer = AppHost.start(shadowOf(grid).getNextStartedActivity()).get();
        AppHost.idleUntil(() -> {
            View page = ((PhotoViewPager) viewer.findViewById(R.id.pager)).getFocusedChild();
            // A null focused child also ends the wait, so it cannot hang when no page holds focus.
            return page == null || ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null;
        });
        save(viewer, "target/screen-viewer.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
