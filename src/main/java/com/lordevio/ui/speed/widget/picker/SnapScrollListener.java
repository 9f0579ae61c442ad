/*
 * Tracks a RecyclerView's scrolling: any horizontal movement marks it as scrolled, and the next
 * switch to idle clears that mark, gives a short vibration and calls onSettled. With the flag, a
 * drag and the fling that follows it report only once, and idle changes without movement stay
 * silent.
 */
package com.lordevio.ui.speed.widget.picker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import editor.video.motion.fast.slow.core.extensions.ContextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs its callback, with a short tick, each time a scroll comes to rest on a value.
 */
final class SnapScrollListener extends RecyclerView.OnScrollListener {
    private final Context context;
    private final Function0<Unit> onSettled;
    private boolean scrolled;

    SnapScrollListener(Context context, Function0<Unit> onSettled) {
        this.context = context;
        this.onSettled = onSettled;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only dx counts, so vertical-only scrolling never triggers the callback.
        if (dx != 0) {
            this.scrolled = true;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.scrolled) {
            this.scrolled = false;
            ContextKt.vibrate(this.context, 10L);
            this.onSettled.invoke();
        }
    }
}
