/*
 * Lets the user switch a fade-in and a fade-out on an audio track and previews the result through
 * the player. bindTrack sets up the range view, works out the clip window as
 * startOffset/endOffset, registers this view as its listener and seeks to the window start. The
 * range view then reports positions to onPositionChanged, which turns player progress into a 0..1
 * fraction of the window and sets a rising or falling volume for the active handle. VolumeListener
 * maps range values back to player positions. The up and down buttons flip each fade on or off and
 * select its handle.
 */
package com.lordevio.ui.tools.widget.audio.updown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lordevio.ui.edit.player.EditPlayer;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.widget.audio.common.AudioTrackView;
import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class UpDownView extends AudioTrackView {
    /**
     * Start of the clip window in player progress units, set in bindTrack and used to convert
     * between window fractions and player positions.
     */
    private float startOffset;
    /**
     * End of the clip window, never above 1, so endOffset - startOffset is the window length that
     * fractions scale by.
     */
    private float endOffset;
    /**
     * Maps view ids to views and is created on first lookup.
     */
    private HashMap viewCache;

    public UpDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout must be inflated first so the lookups below find the up and down buttons.
        View.inflate(context, R.layout.layout_up_down, this);

        ((LinearLayout) findCachedView(R.id.up))
                .setOnClickListener((v) -> toggle(true));
        ((LinearLayout) findCachedView(R.id.down))
                .setOnClickListener((v) -> toggle(false));
    }

    /**
     * Static entry points that only delegate, so each refresh also turns off seeking on the
     * player.
     */
    public static final void refreshDownIcon(UpDownView view) {
        view.updateDownIcon();
    }

    public static final void refreshUpIcon(UpDownView view) {
        view.updateUpIcon();
    }

    /** Turns the fade-in (start) or the fade-out on or off and previews it. */
    private void toggle(boolean start) {
        // Flipping a flag also makes that fade's handle the active one, index 0 for the start and
        // the last range for the end, so onPositionChanged previews the fade just toggled; with
        // two ranges, the end uses handle 1.
        UpDownRangeView range = (UpDownRangeView) findCachedView(R.id.trackUpDown);
        if (start) {
            range.setStartActive(!range.isStartActive());
            range.setActiveHandle(0);
            updateUpIcon();
        } else {
            range.setEndActive(!range.isEndActive());
            range.setActiveHandle(range.getRanges().size() - 1);
            updateDownIcon();
        }
    }

    /**
     * Turns off player seeking, then shows the inverted up icon only while the start fade is
     * active; a missing range view gets the normal icon.
     */
    private void updateUpIcon() {
        PlayerController player = getPlayer();
        if (player != null) {
            player.setSeekEnabled(false);
        }
        UpDownRangeView trackUpDown = (UpDownRangeView) findCachedView(R.id.trackUpDown);
        if (trackUpDown != null && trackUpDown.isStartActive()) {
            FileScanner.setIcon((AppCompatImageView) findCachedView(R.id.picUp), R.drawable.ic_music_up_invert);
        } else {
            FileScanner.setIcon((AppCompatImageView) findCachedView(R.id.picUp), R.drawable.ic_music_up);
        }
    }

    /**
     * Same as updateUpIcon but for the end fade and the down icon.
     */
    private void updateDownIcon() {
        PlayerController player = getPlayer();
        if (player != null) {
            player.setSeekEnabled(false);
        }
        UpDownRangeView trackUpDown = (UpDownRangeView) findCachedView(R.id.trackUpDown);
        if (trackUpDown != null && trackUpDown.isEndActive()) {
            FileScanner.setIcon((AppCompatImageView) findCachedView(R.id.picDown), R.drawable.ic_music_down_invert);
        } else {
            FileScanner.setIcon((AppCompatImageView) findCachedView(R.id.picDown), R.drawable.ic_music_down);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindTrack(Context context, TrackProperty trackProperty, EditPlayer player) {
        super.bindTrack(context, trackProperty, player);

        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setSource(trackProperty
                .getUri());
        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setMinLength(0f);
        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setMaxLength(0.45f);

        startOffset = trackProperty.getClipStart();
        // Window end is the clip start plus track length divided by sourceOffset, capped at 1; for
        // example, clipStart 0.2, end - start 30 and sourceOffset 100 give 0.5, while clipStart
        // 0.9 gives 1.2, which is capped to 1.
        endOffset = Math.min(trackProperty.getClipStart() + (trackProperty.getEnd() - trackProperty.getStart()) / trackProperty.getSourceOffset(), 1f);
        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setListener(this);
        updateUpIcon();
        updateDownIcon();
        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setProgress(0f);
        PlayerController player2 = getPlayer();
        if (player2 != null) {
            player2.seekTo(startOffset);
        }
        Uri uri = trackProperty.getUri();
        // Metadata is read only for a non-null uri; any exception while opening or reading it is
        // ignored, and the retriever is released in finally either way.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        if (uri != null) {
            try {
                mediaMetadataRetriever.setDataSource(context, uri);
                com.lordevio.ui.base.Helpers.longMetadata(mediaMetadataRetriever, 9);
            } catch (Exception e1) {
            } finally {
                // release() may declare a checked exception; it is passed on unchanged
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }
        }

        ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setOnSeekListener(new VolumeListener());
    }

    @Override
    public void onPositionChanged(float position) {
        PlayerController player = getPlayer();
        if (player != null) {
            float range = endOffset - startOffset;
            float f = (player.getProgress() - startOffset) / range;
            ((UpDownRangeView) findCachedView(R.id.trackUpDown)).setProgress(f);
            // handle 0 raises the volume across its range, the other handle lowers it across its own range
            if (((UpDownRangeView) findCachedView(R.id.trackUpDown)).getActiveHandle() == 0) {
                if (f < RangeUtils.getStart((UpDownRangeView) findCachedView(R.id.trackUpDown), 0, 1, null) || f > RangeUtils.getEnd((UpDownRangeView) findCachedView(R.id.trackUpDown), 0, 1, null)) {
                    // Outside handle 0's span, playback jumps back 0.001 past the window start, so
                    // the preview repeats the fade-in.
                    player.seekTo(startOffset + 0.001f);
                } else {
                    PlayerController player2 = getPlayer();
                    if (player2 != null) {
                        // Volume rises linearly across handle 0's span; if that span ends at 0.25,
                        // f 0.1 gives volume 0.4.
                        player2.setVolume(f / RangeUtils.getEnd((UpDownRangeView) findCachedView(R.id.trackUpDown), 0, 1, null));
                    }
                }
            } else if (f < ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getStart(1) || f > ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getEnd(1)) {
                // Outside range 1, playback jumps to range 1's start in player units, plus 0.001,
                // so the preview repeats the fade-out.
                player.seekTo(startOffset + range * ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getStart(1) + 0.001f);
            } else {
                float diff = ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getEnd(1) - ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getStart(1);
                float volumeValue = f - ((UpDownRangeView) findCachedView(R.id.trackUpDown)).getStart(1);
                PlayerController player3 = getPlayer();
                if (player3 != null) {
                    // Volume falls from 1 to 0 across range 1; with start 0.7 and end 1.0, f 0.85
                    // gives 1 - 0.15 / 0.3 = 0.5.
                    player3.setVolume(1f - volumeValue / diff);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
    }

    /**
     * Looks up each id once and then reuses the result, so repeated calls in onPositionChanged
     * avoid walking the view tree.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result is stored too, but get then returns null again, so a missing view is
        // looked up again on the next call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = (View) this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Seeks the player to the clip window position matching the value the range view reports.
     */
    private final class VolumeListener implements Function1<Float, Unit> {
        @Override
        public Unit invoke(Float value) {
            // Maps a range value to a player position; with startOffset 0.2 and endOffset 0.5, a
            // value of 0.5 seeks to 0.35.
            float position = value.floatValue();
            PlayerController player = getPlayer();
            if (player != null) {
                player.seekTo(startOffset + position * (endOffset - startOffset));
            }
            return Unit.INSTANCE;
        }
    }
}
