/*
 * Item touch listener for a RecyclerView that watches every touch. Only when its GestureDetector
 * reports a single tap up does it find the row under the finger and pass on that row's Font.
 * Returning true then claims the event, so the list's own handling of that tap is skipped.
 */
package com.lordevio.ui.tools.editor.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Font;
import com.lordevio.ui.common.widget.list.FontAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the font under a tap in a FontAdapter list to the listener; scrolling picks nothing.
 */
public final class FontTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private final Function1<? super Font, Unit> listener;
    /**
     * Created lazily on the first touch, because its context comes from the list.
     */
    private GestureDetector detector;

    public FontTouchListener(Function1<? super Font, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Only a tap reports true; scrolls, flings and long presses leave the detector
                    // returning false.
                    return true;
                }
            });
        }
        if (!detector.onTouchEvent(event)) {
            return false;
        }
        View child = list.findChildViewUnder(event.getX(), event.getY());
        // A tap on empty space, or on a list with another adapter, picks nothing.
        if (child == null || !(list.getAdapter() instanceof FontAdapter)) {
            return false;
        }
        int position = list.getChildAdapterPosition(child);
        // A row that is being removed or is not yet bound has no adapter position and is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        listener.invoke(((FontAdapter) list.getAdapter()).getItem(position));
        return true;
    }
}
