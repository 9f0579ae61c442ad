/*
 * Maps a button index, fixed at construction, to a sheet action on click: 0 to 2 switch the
 * sheet's tool state, 3 deletes the track, 4 goes back without applying, and any other index goes
 * back applying.
 */
package com.lordevio.ui.tools.widget.audio;

import android.view.View;

import com.lordevio.ui.tools.widget.audio.model.AudioChangeListener;
import com.lordevio.ui.tools.widget.audio.model.AudioToolState;

/** The music sheet's buttons, by index: volume, fade, cut, delete, back, done. */
final class AudioClickListener implements View.OnClickListener {

    private final int action;
    private final BottomAudioChangeView view;

    AudioClickListener(int action, BottomAudioChangeView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                view.setState(AudioToolState.VOLUME);
                break;
            case 1:
                view.setState(AudioToolState.UP_DOWN);
                break;
            case 2:
                view.setState(AudioToolState.CUT);
                break;
            case 3:
                AudioChangeListener listener = view.getListener();
                if (listener != null) {
                    // The listener hears of the removal before the sheet hides; without a listener
                    // the sheet still hides.
                    listener.onTrackPropertyRemoved(view.getTrack());
                }
                view.hide();
                break;
            case 4:
                view.navigateBack(false);
                break;
            default:
                view.navigateBack(true);
                break;
        }
    }
}
