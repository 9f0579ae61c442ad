/*
 * Shows one AudioTrack as a list row: title, artist and cover, plus an idle look (cover, divider
 * line) or a playing look (animated wave, seek bar) chosen by whether the bound player is playing
 * this track's URL or file path. setTrackItem runs bindTrack, which fills the texts and cover and
 * then calls updatePlayback with a null status so the current status is read from the
 * PlayerBinding. setPlayerBinding subscribes to the binding's playback and download event streams
 * on the main thread and hands the subscriptions to the binding's disposables. While its track
 * plays the view registers itself as a playback callback to get progress, and it unregisters when
 * the track stops matching or the view detaches.
 */
package com.lordevio.ui.audio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.huxq17.download.core.DownloadInfo;
import com.lordevio.ui.audio.AudioPlayerController;
import com.lordevio.ui.base.ViewExtensions;
import com.lordevio.ui.audio.library.entries.AudioEntry;
import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.edit.player.PlaybackListener;
import com.lordevio.ui.edit.player.PlaybackStatus;
import com.lordevio.ui.edit.player.PlayerState;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vivi.video.camera.R;

public final class AudioTrackView extends ConstraintLayout implements View.OnClickListener,
        com.lordevio.ui.edit.player.PlaybackListener.PlaybackCallback {
    /**
     * Track currently shown; when null the row shows empty texts and the music placeholder.
     */
    private AudioTrack trackItem;
    /**
     * Invoked by onClick with the current track; either being null makes a click do nothing.
     */
    private Function1<? super AudioTrack, Unit> onTrackClickListener;
    /**
     * Supplies the player status and event streams; replaced only through setPlayerBinding.
     */
    private PlayerBinding playerBinding;
    /**
     * Maps view id to view for findViewCached; created lazily on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Corner radius in pixels for the cover, read once from a dimension resource in the
     * constructor.
     */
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

    /**
     * Fills texts and cover from the current entry, picks the library or non-library styling,
     * resets the playback look from the player, refreshes the track and installs a new seek bar
     * indicator bubble.
     */
    private final void bindTrack() {
        AudioTrack audioTrack = this.trackItem;
        AudioEntry entry = audioTrack != null ? audioTrack.getEntry() : null;
        if (entry != null) {
            setArtist(entry.getArtist());
            setTitle(entry.getTitle());
            loadCover(entry.getArtwork(), R.drawable.ic_music);
            AudioTrack audioTrack2 = this.trackItem;
            // Library tracks keep the artist text, a faint divider (alpha 0.05) and a translucent
            // black wave background; other tracks blank the artist, use a stronger divider (alpha
            // 0.2) and a background colour of 0, which is fully transparent.
            if (audioTrack2 != null ? audioTrack2.isLibraryTrack() : false) {
                setArtist(entry.getArtist());
                View line = findViewCached(R.id.line);
                Intrinsics.checkExpressionValueIsNotNull(line, "line");
                line.setAlpha(0.05f);
                ((WaveMusicView) findViewCached(R.id.wave))
                        .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_40));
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
        // A null status makes updatePlayback read the status from the bound player, so a rebound
        // row immediately shows whether its track is playing.
        updatePlayback((PlaybackStatus) null, false);
        refreshTrack();
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // A new bubble is built on every bind and given the entry's duration, so the seek
        // indicator shows a time for the current percentage; with no entry the duration is 0,
        // which BubbleTextView replaces with 1.
        BubbleView bubbleView = new BubbleView(context);
        ((BubbleTextView) bubbleView.findViewCached(R.id.bubbleText)).setDuration(entry != null ? (long) entry.getDuration() : 0L);
        IndicatorSeekBar indicatorSeekBar = (IndicatorSeekBar) findViewCached(R.id.seek);
        Intrinsics.checkExpressionValueIsNotNull(indicatorSeekBar, "seek");
        indicatorSeekBar.getIndicator().setContentView(bubbleView, (BubbleTextView) bubbleView.findViewCached(R.id.bubbleText));
        IndicatorSeekBar indicatorSeekBar2 = (IndicatorSeekBar) findViewCached(R.id.seek);
        Intrinsics.checkExpressionValueIsNotNull(indicatorSeekBar2, "seek");
        // Replaces any earlier seek listener; the listener receives this view.
        indicatorSeekBar2.setOnSeekChangeListener(new SeekListener(this));
    }

    /**
     * expanded is true while this track plays. For library tracks (or no track) the cover stays
     * visible: while playing it loads with placeholder 0 and ignores clicks, while idle it uses
     * the music placeholder and is clickable. For other tracks the cover is hidden while playing
     * and shown while idle. The wave is shown only while playing.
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
                ViewExtensions.invisible((AppCompatImageView) findViewCached(R.id.cover));
            }
            ViewExtensions.show((WaveMusicView) findViewCached(R.id.wave));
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
            ViewExtensions.show((AppCompatImageView) findViewCached(R.id.cover));
        }
        ViewExtensions.invisible((WaveMusicView) findViewCached(R.id.wave));
    }

    /**
     * With a URL the cover is made visible and loaded through Glide, center-cropped and then
     * rounded to coverRadius, cross-fading in, with the placeholder used both while loading and on
     * error; with a null URL the placeholder resource is set directly.
     */
    public final void loadCover(String url, int placeholder) {
        if (url != null) {
            ViewExtensions.show((AppCompatImageView) findViewCached(R.id.cover));
            DrawableCrossFadeFactory.Builder crossFadeBuilder = new DrawableCrossFadeFactory.Builder();
            crossFadeBuilder.setCrossFadeEnabled(true);
            DrawableCrossFadeFactory crossFadeFactory = crossFadeBuilder.build();
            RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(
                    new CenterCrop(), new RoundedCorners(this.coverRadius)));
            Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTra\u2026verRadius))\n            )");
            options.placeholder(placeholder);
            options.error(placeholder);
            RequestBuilder<Drawable> request = Glide.with(getContext()).asDrawable();
            request.load(url);
            request.transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory));
            request.apply(options).into((AppCompatImageView) findViewCached(R.id.cover));
        } else {
            ((AppCompatImageView) findViewCached(R.id.cover)).setImageResource(placeholder);
        }
    }

    /**
     * Delegates to AudioTrack.refresh; does nothing when no track is set.
     */
    private final void refreshTrack() {
        AudioTrack audioTrack = this.trackItem;
        if (audioTrack != null) {
            audioTrack.refresh();
        }
    }

    /**
     * A null state is replaced by the bound player's status; if there is still none, the view is
     * left as it is. The track matches when the status source equals its URL or its file path,
     * e.g. source "/music/a.mp3" matches a track whose path is "/music/a.mp3" even if its URL
     * differs.
     */
    final void updatePlayback(PlaybackStatus<String> state, boolean force) {
        AudioPlayerController controller;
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
            boolean matches = source != null && (Intrinsics.areEqual(source, url) || Intrinsics.areEqual(source, filePath));
            // Playing and matching: the wave animates (READY), the cover switches to its playing
            // look, the divider hides and the seek bar is enabled and shown; registering as a
            // callback makes the player deliver progress to onPlaybackProgress.
            if (state.isPlaying() && matches) {
                ((WaveMusicView) findViewCached(R.id.wave)).setState(PlayerState.READY);
                updateArtworkVisibility(true);
                ViewExtensions.hide(findViewCached(R.id.line));
                ((IndicatorSeekBar) findViewCached(R.id.seek)).setEnabled(true);
                ViewExtensions.show((IndicatorSeekBar) findViewCached(R.id.seek));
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
            // Any other case (paused, stopped or another source) restores the idle look, resets
            // the seek bar to 0 and unregisters the callback so progress from other tracks is not
            // shown here.
            updateArtworkVisibility(false);
            ViewExtensions.show(findViewCached(R.id.line));
            ((IndicatorSeekBar) findViewCached(R.id.seek)).setEnabled(false);
            ViewExtensions.hide((IndicatorSeekBar) findViewCached(R.id.seek));
            ((IndicatorSeekBar) findViewCached(R.id.seek)).setProgress(0.0f);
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
        int stateMask = mask & 1;
        // Bit 2 of the mask forces the flag to false, e.g. mask 3 passes false whatever force was
        // given.
        view.updatePlayback(null, (mask & 2) != 0 ? false : force);
    }

    /**
     * progress is a fraction of the track; the seek bar works in percent, so 0.25 becomes 25.
     */
    @Override
    public void onPlaybackProgress(float progress) {
        if (progress > 0.0f) {
            ((IndicatorSeekBar) findViewCached(R.id.seek)).setProgress(100 * progress);
        }
        // At the end of the track the wave switches to BUFFERING, which draws still bars and stops
        // scheduling animation frames.
        if (progress >= 1.0f) {
            ((WaveMusicView) findViewCached(R.id.wave)).setState(PlayerState.BUFFERING);
        }
    }

    /**
     * Work is done only when the binding actually changes. Each subscription is added to the
     * binding's disposables, so the binding owns its lifetime; this method does not dispose the
     * subscriptions made for an earlier binding.
     */
    public final void setPlayerBinding(PlayerBinding playerBinding) {
        if (!Intrinsics.areEqual(this.playerBinding, playerBinding)) {
            this.playerBinding = playerBinding;
            if (playerBinding != null) {
                Observable<PlaybackStatus<String>> statusUpdates = playerBinding.getPlayerEvents();
                if (statusUpdates != null) {
                    Disposable subscription = statusUpdates.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PlaybackStatusConsumer<>(this), new IndexedConsumer<>(0, this), Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());
                    DisposableContainer disposables = playerBinding.getDisposables();
                    Intrinsics.checkParameterIsNotNull(subscription, "$this$addTo");
                    Intrinsics.checkParameterIsNotNull(disposables, "disposable");
                    disposables.add(subscription);
                }
                // Download events pass through PlaybackPredicate before reaching PlaybackConsumer;
                // errors from the two streams go to IndexedConsumer with index 0 for playback and
                // 1 for downloads.
                Observable downloadUpdates = playerBinding.getEvents();
                if (downloadUpdates != null) {
                    PlaybackPredicate predicate = new PlaybackPredicate<>(this);
                    Disposable subscription2 = downloadUpdates.filter(predicate).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PlaybackConsumer<>(this), new IndexedConsumer<>(1, this), Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());
                    DisposableContainer disposables2 = playerBinding.getDisposables();
                    Intrinsics.checkParameterIsNotNull(subscription2, "$this$addTo");
                    Intrinsics.checkParameterIsNotNull(disposables2, "disposable");
                    disposables2.add(subscription2);
                }
            }
        }
    }

    /**
     * bindTrack runs even when the same track is set again, so re-setting an item redraws the row.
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
     * Dropping the click listener and the playback callback keeps the player from calling into a
     * detached row.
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

    /**
     * The ripple child, not the row itself, receives clicks; the listener is set again on every
     * attach because detach clears it.
     */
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

    /**
     * Calls the track click callback with the current track when both are set.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        AudioTrack audioTrack = this.trackItem;
        if (!(audioTrack == null || this.onTrackClickListener == null)) {
            Function1<? super AudioTrack, Unit> function1 = this.onTrackClickListener;
            if (function1 != null) {
                function1.invoke(audioTrack);
            }
        }
    }

    /**
     * Resolves the cover radius, inflates the row layout into this view, then applies optional XML
     * attributes for artist, title and cover; the TypedArray is recycled in finally even if
     * applying them throws.
     */
    public AudioTrackView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.coverRadius = com.lordevio.ui.base.Helpers.dimenPx(context, R.dimen.library_cover_radius);
        inflate(getContext(), R.layout.audio_track_layout, this);
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioTrackView, 0, 0);
            try {
                String artist = attributes.getString(R.styleable.AudioTrackView_trackArtist);
                if (artist != null) {
                    setArtist(artist);
                }
                String title = attributes.getString(R.styleable.AudioTrackView_trackTitle);
                if (title != null) {
                    setTitle(title);
                }
                int resourceId = attributes.getResourceId(R.styleable.AudioTrackView_trackCover, 0);
                if (resourceId != 0) {
                    ((AppCompatImageView) findViewCached(R.id.cover)).setImageResource(resourceId);
                }
            } finally {
                attributes.recycle();
            }
        }
        // Runs with no track and usually no binding, so updatePlayback finds no status and leaves
        // the view as it is.
        bindTrack();
        refreshTrack();
    }

    /**
     * Static entry that passes a download update to the current track; no track means the update
     * is dropped.
     */
    public static final void updateDownloadProgress(AudioTrackView view, DownloadInfo progress) {
        AudioTrack audioTrack = view.trackItem;
        if (audioTrack != null) {
            audioTrack.onDownloadProgress(progress);
        }
    }

    public static final void refreshProgress(AudioTrackView view) {
        view.refreshTrack();
    }

    /**
     * Static entry that forwards a status and flag to updatePlayback.
     */
    public static final void updatePlaybackState(AudioTrackView view, PlaybackStatus playbackStatus, boolean force) {
        view.updatePlayback(playbackStatus, force);
    }

    /**
     * The first lookup of an id calls findViewById and stores the result; later calls return the
     * stored view. A stored null reads back as null, so that id is looked up again next time.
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
