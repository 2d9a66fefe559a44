package com.mivorio.dev677622.app744044;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes photos from assets off the main thread, sampled down by
 * BitmapSampler, and keeps them in a memory cache.
 */
public final class AdManager {

    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    private static AdManager instance;

    private final Context context;
    /**
     * One thread, so decodes run one at a time, in the order they were asked for.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sized in bytes, an eighth of what the VM may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                // Each entry weighs its bitmap's bytes, to match the byte-sized limit. With 256 MB
                // of maxMemory the limit is 32 MB, and a 750 x 500 ARGB_8888 bitmap counts
                // 750*500*4 = 1,500,000.
                @Override
                protected int sizeOf(final String key, final BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private AdManager(final Context context) {
        this.context = context;
    }

    /**
     * One loader for the running application.
     */
    public static synchronized AdManager getInstance(final Context context) {
        Context appContext = context.getApplicationContext();
        // Compares against the application context, not the caller's. Passing a different activity
        // does not replace the loader, but a new application does.
        if (instance == null || instance.context != appContext) {
            instance = new AdManager(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or null; then the asset is decoded in the background
     * and handed to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetName, final BitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetName);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread. A null result posts nothing, so for an unreadable
                // or undecodable asset the callback is never called.
                final BitmapDrawable drawable = decode(assetName);
                if (drawable != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is filled on the main thread just before the callback, so
                            // a later loadDrawable for the same asset gets the drawable at once.
                            cache.put(assetName, drawable);
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(final String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            Bitmap bitmap = BitmapSampler.decodeSampled(is);
            // A null bitmap from BitmapSampler is passed on as no drawable.
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path. An error while closing is ignored, since the
            // result is already decided.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
