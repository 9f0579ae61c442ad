/*
 * A frame-preview widget inflated from v2_layout_frame_player. showFrame loads one image file at a
 * time into the fullImage child through Glide, and togglePlay and resetPlay keep a playing flag
 * matched to the visibility of the play child. Every method reaches its child views through
 * findViewCached, whose map is created on first use and shared by all of them. The caller runs
 * playback by calling showFrame for each frame, since the view holds no frame list or timer.
 */
package com.lordevio.ui.stopmo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.HashMap;

import com.lordevio.ui.base.FileScanner;

import vivi.video.camera.R;

public final class FramePlayerView extends FrameLayout {

    private HashMap viewCache;
    private boolean playing;

    public FramePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.v2_layout_frame_player, this);
    }

    // Looks up child views once and caches them by id.
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A lookup that finds nothing is stored as null, so an id missing from the layout is
        // searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void showFrame(File file) {
        // Setting DISABLE_ANIMATION to true makes Glide decode an animated file as a single still
        // image.
        RequestOptions requestOptions = (RequestOptions) new RequestOptions().set(GifOptions.DISABLE_ANIMATION, Boolean.valueOf(!false));
        ImageView imageView = (ImageView) findViewCached(R.id.fullImage);
        // A copy of the current picture becomes the placeholder, so the previous frame stays on
        // screen while the new file loads instead of the view going blank. dontTransform keeps
        // Glide from applying transformations.
        BaseRequestOptions transformed = requestOptions.placeholder(copyDrawable(imageView.getDrawable())).dontTransform();
        RequestOptions frameOptions = (RequestOptions) transformed;
        RequestBuilder<Drawable> builder = Glide.with(getContext()).asDrawable();
        builder.load(file);
        builder.apply(frameOptions).into((ImageView) findViewCached(R.id.fullImage));
    }

    // Copies a bitmap drawable so the placeholder does not share a bitmap that may be returned to the pool.
    private Drawable copyDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null drawable, a non-bitmap drawable, or a null or recycled bitmap falls through
            // and is returned unchanged. A null config falls back to ARGB_8888, and the copy is
            // immutable.
            if (bitmap != null && !bitmap.isRecycled()) {
                Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                return new BitmapDrawable(getResources(), bitmap.copy(config, false));
            }
        }
        return drawable;
    }

    public final boolean togglePlay() {
        // The flag flips first, so the returned value is the new state: the play icon is concealed
        // while playing and shown when paused.
        this.playing = !this.playing;
        if (this.playing) {
            FileScanner.conceal(findViewCached(R.id.play));
        } else {
            FileScanner.show(findViewCached(R.id.play));
        }
        return this.playing;
    }

    public final void resetPlay() {
        this.playing = false;
        FileScanner.show(findViewCached(R.id.play));
    }
}
