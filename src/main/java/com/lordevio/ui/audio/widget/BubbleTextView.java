/*
 * Shows the seek bar bubble text as a time: the incoming text is read as a whole-number percentage
 * of the duration set by setDuration and displayed as mm:ss.
 */
package com.lordevio.ui.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BubbleTextView extends AppCompatTextView {
    private long duration = 1;

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    // Shows the given percentage of the duration as mm:ss.
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Text that is not an integer counts as 1 percent.
        Integer percentOrNull = StringsKt.toIntOrNull(String.valueOf(text));
        int percent = percentOrNull != null ? percentOrNull.intValue() : 1;
        if (this.duration == 0) {
            this.duration = 1;
        }
        // Example: text "50" with duration 250 gives 125 seconds, shown as "02:05"; a duration of
        // 0 is first replaced by 1 so the result is never built from zero.
        int seconds = (int) (((float) percent) / 100.0f * ((float) this.duration));
        int minutes = seconds / 60;
        String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds % 60)}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        super.setText(format, type);
    }
}
