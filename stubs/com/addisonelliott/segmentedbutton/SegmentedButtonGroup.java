// Stand-in for addisonElliott's SegmentedButton (not served): a row of children, one selected at a time.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Each child is a segment; a tap selects it and tells the listener its position. */
public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener listener;
    private int position;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int index = indexOfChild(child);
        child.setSelected(index == position);
        child.setOnClickListener(v -> {
            int at = indexOfChild(v);
            if (at != position) {
                setPosition(at, true);
                if (listener != null) listener.onPositionChanged(at);
            }
        });
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    /** Selects the segment; no listener is told (only taps tell it). */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
