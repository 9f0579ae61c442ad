/*
 * Seek bar listener for a track row. It ignores movement while dragging and seeks only when the
 * touch ends.
 */
package com.lordevio.ui.audio.widget;

import com.lordevio.ui.audio.AudioPlayer;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/** Dragging the row's seek bar moves the preview to that point once the finger lifts. */
final class SeekListener implements OnSeekChangeListener {

    private final AudioTrackView view;

    SeekListener(AudioTrackView view) {
        this.view = view;
    }

    @Override
    public void onSeeking(SeekParams params) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        PlayerBinding binding = view.getPlayerBinding();
        AudioPlayer player = binding != null ? binding.getPlayer() : null;
        if (player != null) {
            // The position is passed as a fraction of the bar, so progress 30 of max 100 seeks to
            // 0.3. Without a binding or a player, nothing happens.
            player.seekTo(seekBar.getProgressFloat() / seekBar.getMax());
        }
    }
}
