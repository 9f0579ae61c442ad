/*
 * Inflates the bubble layout into itself and caches child lookups by id.
 */
package com.lordevio.ui.audio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import vivi.video.camera.R;

/** The seek bar's bubble: the time at the thumb. */
public final class BubbleView extends FrameLayout {

    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public BubbleView(Context context) {
        super(context);
        inflate(context, R.layout.audio_bubble_view, this);
    }

    public View findViewCached(int id) {
        // A missing id stores null, which reads the same as no entry, so that id is looked up
        // again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
