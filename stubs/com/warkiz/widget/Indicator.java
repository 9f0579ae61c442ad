// Stand-in for warkiz's IndicatorSeekBar (not served): the indicator's content view, its text set to the progress.
package com.warkiz.widget;

import android.view.View;
import android.widget.TextView;

public class Indicator {

    private View contentView;
    private TextView progressView;

    public void setContentView(View view, TextView progressView) {
        this.contentView = view;
        this.progressView = progressView;
    }

    public View getContentView() {
        return contentView;
    }

    void show(int progress) {
        if (progressView != null) {
            progressView.setText(String.valueOf(progress));
        }
    }
}
