/*
 * Loads frame pictures into image views. bind shows a cached bitmap at once or queues a read on
 * one background thread. That thread stores the result in a shared cache keyed by clip and clip
 * time, then posts it to the main thread. Because all reads run on that single thread, one static
 * retriever can be reused across reads of the same clip.
 */
package com.lordevio.ui.edit.widget.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vivi.video.camera.R;

/**
 * Reads the frames' pictures from their clips off the main thread, one at a time, and keeps the
 * recent ones. A view bound again meanwhile drops the late picture.
 */
public final class FramePictures {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cache is bounded by bitmap bytes rather than by entries: 8 MiB in all, with the least
     * recently used pictures evicted first.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static MediaMetadataRetriever retriever;
    private static Uri retrieverUri;

    private FramePictures() {
    }

    public static void bind(ImageView view, Frame frame) {
        // The tag is set before any read starts, so the posted result can tell whether the view
        // was bound to another frame meanwhile.
        view.setTag(R.id.frame_model, frame);
        view.setTag(R.id.frame_is_last, frame.isLast());
        String key = frame.getUri() + "@" + frame.getSourceTime();
        Bitmap cached = CACHE.get(key);
        // A cache miss sets null, which clears the previous picture from a recycled view.
        view.setImageBitmap(cached);
        if (cached != null || frame.getUri() == null) return;
        Context context = view.getContext().getApplicationContext();
        // Reads are scaled to the view's fixed height, or to the frame width when no fixed height
        // is set.
        int height = view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : frame.getSize();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = read(context, frame, height);
            if (bitmap == null) return;
            CACHE.put(key, bitmap);
            MAIN.post(() -> {
                if (Objects.equals(view.getTag(R.id.frame_model), frame)) view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap read(Context context, Frame frame, int height) {
        try {
            if (!frame.getUri().equals(retrieverUri)) {
                if (retriever != null) retriever.release();
                retriever = new MediaMetadataRetriever();
                // The uri is cleared before setDataSource, so a clip that fails to open leaves no
                // stale match for the next read.
                retrieverUri = null;
                retriever.setDataSource(context, frame.getUri());
                retrieverUri = frame.getUri();
            }
            // Clip time is in ms and the retriever takes microseconds; it returns the sync frame
            // nearest to that time.
            Bitmap bitmap = retriever.getFrameAtTime(frame.getSourceTime() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null || bitmap.getHeight() <= height) return bitmap;
            // Only pictures taller than the target shrink, and they keep their aspect ratio: 1920
            // by 1080 scaled to height 90 becomes 160 by 90.
            int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            retrieverUri = null;
            return null;
        }
    }
}
