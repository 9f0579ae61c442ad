/*
 * A text view with no behaviour beyond AppCompatTextView, kept as its own type.
 */
package com.lordevio.ui.stopmo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class IntervalView extends AppCompatTextView {

    public IntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
