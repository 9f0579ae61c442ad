/*
 * Forwards each call to AudioRangeBaseView after picking the range index from the mask.
 */
package com.lordevio.ui.edit.widget.range;

import android.graphics.RectF;

import com.lordevio.ui.tools.widget.audio.common.AudioRangeBaseView;

/**
 * The range views' helpers in their default-argument form: bit 0 of mask (getters) or bit 1
 * (setters) set means the index was left out and is the first range's, 0; the last argument is
 * unused.
 */
public final class RangeUtils {

    private RangeUtils() {
    }

    /**
     * With mask 1 and index 3 this reads range 0; with mask 0 it reads range 3.
     */
    public static float getStart(AudioRangeBaseView view, int index, int mask, Object unused) {
        return view.getStart(getterIndex(index, mask));
    }

    public static float getEnd(AudioRangeBaseView view, int index, int mask, Object unused) {
        return view.getEnd(getterIndex(index, mask));
    }

    public static RectF getRect(AudioRangeBaseView view, int index, int mask, Object unused) {
        return view.getRect(getterIndex(index, mask));
    }

    public static void setStart(AudioRangeBaseView view, float value, int index, int mask, Object unused) {
        // Setters test bit 1, value 2: with mask 2 and index 3 this writes range 0, while mask 1
        // still writes range 3.
        view.setStart((mask & 2) != 0 ? 0 : index, value);
    }

    public static void setEnd(AudioRangeBaseView view, float value, int index, int mask, Object unused) {
        view.setEnd((mask & 2) != 0 ? 0 : index, value);
    }

    private static int getterIndex(int index, int mask) {
        // Bits other than bit 0 are ignored here.
        return (mask & 1) != 0 ? 0 : index;
    }
}
