package com.lordevio.ui.audio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.r.d.y;
import com.lordevio.ui.audio.AudioPlayerController;
import com.lordevio.ui.audio.library.entries.AudioEntry;
import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.edit.player.PlaybackListener;
import com.lordevio.ui.edit.player.PlaybackStatus;
import com.lordevio.ui.edit.player.PlayerController;
import com.lordevio.ui.edit.player.PlayerState;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vivi.video.camera.R;

/**
 * Row view for one audio track: shows artist, title and cover, and switches between a cover and an
 * animated wave plus seek bar while its track is the one playing.
 */
public final class AudioTrackView extends ConstraintLayout implements View.OnClickListener,
        com.lordevio.ui.edit.player.PlaybackListener.PlaybackCallback {
    private AudioTrack trackItem;
    private Function1<? super AudioTrack, Unit> onTrackClickListener;
    private PlayerBinding playerBinding;
    private HashMap viewCache;
    private final int coverRadius;

    public final PlayerBinding getPlayerBinding() {
        return this.playerBinding;
    }

    public final AudioTrack getTrackItem() {
        return this.trackItem;
    }

    public final void setArtist(String artist) {
        TextView artistView = (TextView) findViewCached(R.id.artist);
        Intrinsics.checkExpressionValueIsNotNull(artistView, "artist");
        artistView.setText(artist);
    }

    private final void bindTrack() {
        AudioTrack audioTrack = this.trackItem;
        AudioEntry entry = audioTrack != null ? audioTrack.getEntry() : null;
        if (entry != null) {
            setArtist(entry.getArtist());
            setTitle(entry.getTitle());
            loadCover(entry.getArtwork(), R.drawable.ic_music);
            // Library tracks keep the artist text, a faint divider and a dark wave background;
            // other tracks clear the artist and use a stronger divider with a transparent wave.
            AudioTrack audioTrack2 = this.trackItem;
            if (audioTrack2 != null ? audioTrack2.isLibraryTrack() : false) {
                setArtist(entry.getArtist());
                View line = findViewCached(R.id.line);
                Intrinsics.checkExpressionValueIsNotNull(line, "line");
                line.setAlpha(0.05f);
                ((WaveMusicView) findViewCached(R.id.wave))
                        .setBackgroundColor(androidx.core.content.a.c(getContext(), R.color.black_alpha_40));
            } else {
                setArtist("");
                View line2 = findViewCached(R.id.line);
                Intrinsics.checkExpressionValueIsNotNull(line2, "line");
                line2.setAlpha(0.2f);
                ((WaveMusicView) findViewCached(R.id.wave)).setBackgroundColor(0);
            }
        } else {
            setArtist("");
            setTitle("");
            loadCover((String) null, R.drawable.ic_music);
        }
        // A null status makes updatePlayback read the current status from the bound player, so the
        // row reflects playback right after rebinding.
        updatePlayback((PlaybackStatus) null, false);
        refreshTrack();
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The bubble shows seek positions as mm:ss, so it needs the track duration; with no entry
        // the duration is 0, which BubbleTextView treats as 1.
        BubbleView bubbleView = new BubbleView(context, null, 0, 6);
        ((BubbleTextView) bubbleView.findViewCached(R.id.bubbleText)).setDuration(entry != null ? (long) entry.getDuration() : 0L);
        IndicatorSeekBar indicatorSeekBar = (IndicatorSeekBar) findViewCached(R.id.seek);
        Intrinsics.checkExpressionValueIsNotNull(indicatorSeekBar, "seek");
        indicatorSeekBar.q().i(bubbleView, (BubbleTextView) bubbleView.findViewCached(R.id.bubbleText));
        IndicatorSeekBar indicatorSeekBar2 = (IndicatorSeekBar) findViewCached(R.id.seek);
        Intrinsics.checkExpressionValueIsNotNull(indicatorSeekBar2, "seek");
        indicatorSeekBar2.E(new SeekListener(this));
    }

    /**
     * While expanded a library track (or no track) keeps a cover with no placeholder and is not
     * clickable; other tracks hide the cover. The wave is shown when expanded and hidden
     * otherwise.
     */
    private final void updateArtworkVisibility(boolean expanded) {
        AudioEntry entry;
        if (expanded) {
            AudioTrack audioTrack = this.trackItem;
            if (audioTrack == null || audioTrack.isLibraryTrack()) {
                AudioTrack audioTrack2 = this.trackItem;
                loadCover((audioTrack2 == null || (entry = audioTrack2.getEntry()) == null) ? null : entry.getArtwork(), 0);
                AppCompatImageView cover = (AppCompatImageView) findViewCached(R.id.cover);
                Intrinsics.checkExpressionValueIsNotNull(cover, "cover");
                cover.setClickable(false);
            } else {
                h.c.a.c.a.i((AppCompatImageView) findViewCached(R.id.cover));
            }
            h.c.a.c.a.t((WaveMusicView) findViewCached(R.id.wave));
            return;
        }
        AudioTrack audioTrack3 = this.trackItem;
        if (audioTrack3 == null || audioTrack3.isLibraryTrack()) {
            AudioTrack audioTrack4 = this.trackItem;
            loadCover((audioTrack4 == null || (entry = audioTrack4.getEntry()) == null) ? null : entry.getArtwork(), R.drawable.ic_music);
            AppCompatImageView cover2 = (AppCompatImageView) findViewCached(R.id.cover);
            Intrinsics.checkExpressionValueIsNotNull(cover2, "cover");
            cover2.setClickable(true);
        } else {
            h.c.a.c.a.t((AppCompatImageView) findViewCached(R.id.cover));
        }
        h.c.a.c.a.i((WaveMusicView) findViewCached(R.id.wave));
    }

    /**
     * A null url skips Glide and shows the placeholder directly; a placeholder of 0 then clears
     * the image.
     */
    public final void loadCover(String url, int placeholder) {
        if (url != null) {
            h.c.a.c.a.t((AppCompatImageView) findViewCached(R.id.cover));
            com.bumptech.glide.n.k.a.a_2 crossFadeBuilder = new com.bumptech.glide.n.k.a.a_2();
            crossFadeBuilder.b(true);
            com.bumptech.glide.n.k.a crossFadeFactory = crossFadeBuilder.a();
            // Centre crop first, then rounded corners of coverRadius pixels, so the rounding is
            // applied to the cropped image.
            com.bumptech.glide.n.a options = com.bumptech.glide.n.g_2.i0(new com.bumptech.glide.load.h_2<>(
                    new com.bumptech.glide.load.r.d.i_2(), new y(this.coverRadius)));
            Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTra\u2026verRadius))\n            )");
            options.U(placeholder);
            options.h(placeholder);
            com.bumptech.glide.g_2<Drawable> request = com.bumptech.glide.b.o(getContext()).e();
            request.u0(url);
            request.x0(com.bumptech.glide.load.r.f.c.d(crossFadeFactory));
            request.a(options).n0((AppCompatImageView) findViewCached(R.id.cover));
        } else {
            ((AppCompatImageView) findViewCached(R.id.cover)).setImageResource(placeholder);
        }
    }

    private final void refreshTrack() {
        AudioTrack audioTrack = this.trackItem;
        if (audioTrack != null) {
            audioTrack.refresh();
        }
    }

    /**
     * The row counts as playing only when the player is playing and its source equals this track's
     * url or local path. force is not read here.
     */
    final void updatePlayback(PlaybackStatus<String> state, boolean force) {
        PlayerController controller;
        AudioPlayerController player;
        AudioPlayerController player2;
        if (state == null) {
            PlayerBinding playerBinding = this.playerBinding;
            state = (playerBinding == null || (controller = playerBinding.getPlayer()) == null) ? null : controller.getStatus();
        }
        if (state != null) {
            AudioTrack audioTrack = this.trackItem;
            String filePath = null;
            String url = audioTrack != null ? audioTrack.getUrl() : null;
            AudioTrack audioTrack2 = this.trackItem;
            if (audioTrack2 != null) {
                filePath = audioTrack2.getPath();
            }
            String source = state.getSource();
            // Either form of the source counts, so a track is recognised both while streamed and
            // after it has been downloaded.
            boolean matches = source != null && (Intrinsics.areEqual(source, url) || Intrinsics.areEqual(source, filePath));
            // Playing: the progress callback is registered; otherwise it is removed and the seek
            // bar reset to 0, so only the playing row receives progress.
            if (state.isPlaying() && matches) {
                ((WaveMusicView) findViewCached(R.id.wave)).setState(PlayerState.READY);
                updateArtworkVisibility(true);
                h.c.a.c.a.k(findViewCached(R.id.line));
                h.c.a.c.a.g((IndicatorSeekBar) findViewCached(R.id.seek));
                h.c.a.c.a.t((IndicatorSeekBar) findViewCached(R.id.seek));
                PlayerBinding playerBinding = this.playerBinding;
                if (playerBinding != null && (player = playerBinding.getPlayer()) != null) {
                    PlaybackListener listener = player.getPlaybackListener();
                    if (listener != null) {
                        listener.addCallback(this);
                        return;
                    }
                    return;
                }
                return;
            }
            updateArtworkVisibility(false);
            h.c.a.c.a.t(findViewCached(R.id.line));
            h.c.a.c.a.e((IndicatorSeekBar) findViewCached(R.id.seek));
            h.c.a.c.a.k((IndicatorSeekBar) findViewCached(R.id.seek));
            ((IndicatorSeekBar) findViewCached(R.id.seek)).F(0.0f);
            PlayerBinding playerBinding2 = this.playerBinding;
            if (playerBinding2 != null && (player2 = playerBinding2.getPlayer()) != null) {
                PlaybackListener listener2 = player2.getPlaybackListener();
                if (listener2 != null) {
                    listener2.removeCallback(this);
                    return;
                }
                return;
            }
            return;
        }
    }

    // Default-argument entry for updatePlayback; the status is always taken from the bound player.
    static void updatePlaybackWithDefaults(AudioTrackView view, PlaybackStatus state, boolean force, int mask) {
        // Only bit 2 of the mask matters: it replaces force with false. The passed state is
        // ignored.
        int stateMask = mask & 1;
        view.updatePlayback(null, (mask & 2) != 0 ? false : force);
    }

    @Override
    public void onPlaybackProgress(float progress) {
        // Progress arrives as a 0..1 fraction and the seek bar runs 0..100; zero is skipped so a
        // reset bar is not redrawn.
        if (progress > 0.0f) {
            ((IndicatorSeekBar) findViewCached(R.id.seek)).F(100 * progress);
        }
        // At the end of playback the wave switches to BUFFERING, which draws the still bars.
        if (progress >= 1.0f) {
            ((WaveMusicView) findViewCached(R.id.wave)).setState(PlayerState.BUFFERING);
        }
    }

    /**
     * Subscriptions are made only when the binding changes, so passing the same binding twice does
     * not subscribe twice. They go into the binding's disposables, which own their lifetime; the
     * old binding's subscriptions are not disposed here.
     */
    public final void setPlayerBinding(PlayerBinding playerBinding) {
        if (!Intrinsics.areEqual(this.playerBinding, playerBinding)) {
            this.playerBinding = playerBinding;
            if (playerBinding != null) {
                l.b.f_2<PlaybackStatus<String>> statusUpdates = playerBinding.getStatusUpdates();
                if (statusUpdates != null) {
                    l.b.p.b subscription = statusUpdates.h(l.b.o.a.a.a())
                            .i(new PlaybackStatusConsumer<>(this), new IndexedConsumer<>(0, this), l.b.s.b.a.c,
                            l.b.s.b.a.a());
                    l.b.s.a.b disposables = playerBinding.getDisposables();
                    Intrinsics.checkParameterIsNotNull(subscription, "$this$addTo");
                    Intrinsics.checkParameterIsNotNull(disposables, "disposable");
                    disposables.c(subscription);
                }
                l.b.f_2 downloadUpdates = playerBinding.getDownloadUpdates();
                if (downloadUpdates != null) {
                    // Download updates are filtered by PlaybackPredicate before reaching this row.
                    PlaybackPredicate predicate = new PlaybackPredicate<>(this);
                    l.b.s.b.b.c(predicate, "predicate is null");
                    l.b.p.b subscription2 = new l.b.s.e.c.i_2<>(downloadUpdates, predicate).h(l.b.o.a.a.a())
                            .i(new PlaybackConsumer<>(this), new IndexedConsumer<>(1, this), l.b.s.b.a.c,
                            l.b.s.b.a.a());
                    l.b.s.a.b disposables2 = playerBinding.getDisposables();
                    Intrinsics.checkParameterIsNotNull(subscription2, "$this$addTo");
                    Intrinsics.checkParameterIsNotNull(disposables2, "disposable");
                    disposables2.c(subscription2);
                }
            }
        }
    }

    /**
     * bindTrack runs even when the same track is set again, so callers can use this to refresh the
     * row.
     */
    public final void setTrackItem(AudioTrack value) {
        if (!Intrinsics.areEqual(this.trackItem, value)) {
            this.trackItem = value;
        }
        bindTrack();
    }

    public final void setOnTrackClickListener(Function1<? super AudioTrack, Unit> cb) {
        this.onTrackClickListener = cb;
    }

    /**
     * Removing the callback on detach stops the player from holding and updating a recycled or
     * removed row.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        findViewCached(R.id.ripple).setOnClickListener(null);
        PlayerBinding playerBinding = this.playerBinding;
        if (playerBinding != null) {
            AudioPlayerController player = playerBinding.getPlayer();
            if (player != null) {
                PlaybackListener listener = player.getPlaybackListener();
                if (listener != null) {
                    listener.removeCallback(this);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViewCached(R.id.ripple).setOnClickListener(this);
    }

    public final void setTitle(String title) {
        TextView titleView = (TextView) findViewCached(vivi.video.camera.R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        AudioTrack audioTrack = this.trackItem;
        // Clicks do nothing unless both a track and a listener are set.
        if (!(audioTrack == null || this.onTrackClickListener == null)) {
            Function1<? super AudioTrack, Unit> function1 = this.onTrackClickListener;
            if (function1 != null) {
                function1.invoke(audioTrack);
            }
        }
    }

    public AudioTrackView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.coverRadius = com.lordevio.ui.base.Helpers.dimenPx(context, R.dimen.library_cover_radius);
        inflate(getContext(), R.layout.audio_track_layout, this);
        if (attrs != null) {
            // Styled attributes by index: 1 artist, 2 cover resource, 3 title; a missing cover
            // resource reads as 0 and is skipped.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, k.a.a.a.a.b.c, 0, 0);
            try {
                String artist = attributes.getString(1);
                if (artist != null) {
                    setArtist(artist);
                }
                String title = attributes.getString(3);
                if (title != null) {
                    setTitle(title);
                }
                int resourceId = attributes.getResourceId(2, 0);
                if (resourceId != 0) {
                    ((AppCompatImageView) findViewCached(R.id.cover)).setImageResource(resourceId);
                }
            } finally {
                attributes.recycle();
            }
        }
        // Binds with no track yet, which clears the texts and shows the placeholder cover.
        bindTrack();
        refreshTrack();
    }

    public static final void updateDownloadProgress(AudioTrackView view, com.huxq17.download.f.d progress) {
        AudioTrack audioTrack = view.trackItem;
        if (audioTrack != null) {
            audioTrack.onDownloadProgress(progress);
        }
    }

    public static final void refreshProgress(AudioTrackView view) {
        view.refreshTrack();
    }

    public static final void updatePlaybackState(AudioTrackView view, PlaybackStatus playbackStatus, boolean force) {
        view.updatePlayback(playbackStatus, force);
    }

    /**
     * Caches lookups by id, including misses: a null result is stored and looked up again each
     * time.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
