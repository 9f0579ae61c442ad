// Stands for SegmentedButton's SegmentedButtonGroup (com.addisonelliott:SegmentedButton, not served): a row of
// child buttons of which one is selected; a tap selects a child and tells the listener its position. No
// sliding selector is drawn: the selected child is marked selected.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener listener;
    private int position;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = indexOfChild(child);
        child.setOnClickListener(view -> setPosition(indexOfChild(view), true));
        child.setSelected(index == this.position);
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * In this stub the animate flag is ignored; in the library it chooses whether the selector
     * slides to the new position.
     */
    public void setPosition(int position, boolean animate) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        boolean changed = this.position != position;
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (changed && this.listener != null) {
            this.listener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }
}
