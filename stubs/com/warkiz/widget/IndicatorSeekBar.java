// Stand-in for warkiz's IndicatorSeekBar (not served): a platform seek bar with float progress and a text indicator.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar over 0..max whose indicator shows the progress while it is dragged. */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Indicator indicator = new Indicator();
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                indicator.show(progress);
                if (listener != null) {
                    // progressFloat is only the whole-number progress and setProgress(float)
                    // rounds, so fractions are lost, unlike IndicatorSeekBar, which can report
                    // decimal progress.
                    listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public float getProgressFloat() {
        return getProgress();
    }
}
