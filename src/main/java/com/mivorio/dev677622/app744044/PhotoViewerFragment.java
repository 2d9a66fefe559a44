package com.mivorio.dev677622.app744044;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, and its title and caption in a sliding caption panel.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Keys of the argument Bundle that newInstance writes and onCreateView reads.
     */
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Not kept in the arguments; a page restored after recreation asks for the loader again.
     */
    private AdManager adManager;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title,
            final String caption, final boolean captionsVisible, final AdManager adManager) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

        // After the system recreates the fragment, only the arguments come back, so the shared
        // loader is fetched here.
        if (adManager == null) {
            adManager = AdManager.getInstance(inflater.getContext());
        }
        String assetPath = args.getString(ASSET_PATH);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this asset; it is cleared below when the cache
        // already held the image.
        photoView.setTag(assetPath);
        // A cache hit returns the drawable here and the callback is never called. A miss returns
        // null and leaves the photo to PhotoViewLoadCallback.
        BitmapDrawable drawable = adManager.loadDrawable(assetPath, new PhotoViewLoadCallback(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        // A long press opens the screen's context menu, share and set as wallpaper.
        registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getShadowDrawable());
        // The first state is set without animation. It comes from the arguments, so a recreated
        // page keeps what setCaptionVisible last stored.
        captionPanel.setOpen(args.getBoolean(CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that setCaptionVisible, when called while the page has no view, only records
        // the state and never touches a destroyed panel.
        captionPanel = null;
    }

    /**
     * Shows or hides the caption panel, sliding and fading when fading is set. A page whose view
     * is not made yet takes the state when it is.
     */
    public void setCaptionVisible(final boolean visible, final boolean fading) {
        // Written first, so a view made later, or remade after onDestroyView, opens in this state.
        // Needs the arguments that newInstance sets.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setOpen(visible, fading);
        }
    }
}
