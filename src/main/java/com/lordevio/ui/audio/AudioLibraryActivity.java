/*
 * Hosts the audio library pager and owns one AudioPlayer that its fragments reach through the
 * public fields. Playback pauses in onPause and the player is released in onDestroy. A back press
 * goes first to the current fragment, and the activity handles it only when the fragment declines.
 */
package com.lordevio.ui.audio;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.edit.player.PlaybackStatus;
import com.lordevio.ui.router.BackPressHandler;

import io.reactivex.Observable;

import vivi.video.camera.R;

public final class AudioLibraryActivity extends BaseActivity {

    public AudioPlayer player;

    public Observable<PlaybackStatus<String>> playerEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new AudioPlayer(this);
        // Observable.create runs the same PlayerEmitter's subscribe once for each subscriber, so
        // all subscribers observe the single shared player.
        playerEvents = Observable.create(new PlayerEmitter<>(player));
        setContentView(R.layout.activity_frame);
        BaseActivity.replaceFragment$default(this, new AudioPagerFragment(), null, 2, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through onBackPressed, so fragments get the same chance to
        // consume it as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            super.onBackPressed();
        } else if (fragment instanceof BackPressHandler) {
            // The handler returns true when it has consumed the press; only false lets the
            // activity pop or finish.
            if (!((BackPressHandler) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
