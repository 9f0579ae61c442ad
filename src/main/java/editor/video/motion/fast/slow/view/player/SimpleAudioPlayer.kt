/*
 * Plays a single audio Uri through an ExoPlayer instance and turns the engine's callbacks into
 * MyPlayer listener events. Assigning a different source builds a media source, prepares the
 * engine and leaves it paused; play and resume then only set playWhenReady. Each engine state
 * callback is compared with the last reported pair of playWhenReady and playback state, and
 * listeners hear only about real changes. The status object reads the live engine on every access
 * and falls back to the media's own duration when the engine has none yet.
 */
package editor.video.motion.fast.slow.view.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.Media
import java.util.concurrent.CopyOnWriteArrayList

class SimpleAudioPlayer(private val context: Context) : MyPlayer<Uri> {
    private var lastReportedPlayWhenReady: Boolean = false
    private var mediaSource: MediaSource? = null
    val player: SimpleExoPlayer
    private val bandwidthMeter: DefaultBandwidthMeter
    private var lastReportedPlaybackState: Int = Player.STATE_IDLE

    /**
     * Re-preparing happens only when the Uri actually changes; to reload the same Uri use
     * restore(). Setting null leaves the previously prepared media in the engine.
     */
    override var source: Uri? = null
        set(value) {
            if (field != value) {
                field = value
                updateSources()
            }
        }

    /**
     * The bandwidth meter built here is also passed to each media source in updateSources.
     * Registering this as the engine listener is what routes state changes to
     * reportIfPlayerStateChanged.
     */
    init {
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val trackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(trackSelectionFactory)
        player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(trackSelector)
            .setLoadControl(DefaultLoadControl())
            .setBandwidthMeter(bandwidthMeter)
            .build()
        player.addListener(this)
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
    }

    /**
     * Errors go to every listener; any state change that comes with the error arrives separately
     * through onPlayerStateChanged.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE
        listeners.forEach {
            it.onError(error)
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onSeekProcessed() {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }
    override var volume:Float
        get() = player.volume
        set(volume) {player.volume = volume}

    private var rendererBuildingState = RENDERER_BUILDING_STATE_IDLE

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        reportIfPlayerStateChanged()
    }

    /**
     * Only acts once a media source has been prepared; it rebuilds it from the current Uri and
     * rewinds to 0, and since updateSources clears playWhenReady the player ends up paused at the
     * start.
     */
    override fun restore() {
        if (mediaSource != null) {
            updateSources()
            player.seekTo(0)
        }
    }

    /**
     * Builds a fresh media source for the current Uri and prepares the engine with it;
     * playWhenReady is cleared so a new source never starts on its own.
     */
    private fun updateSources() {
        source?.let {
            val mediaSource = ImplMediaSourceFactory(context, getAgent(), bandwidthMeter, it).createMediaSource()
            this.mediaSource = mediaSource
            player.prepare(mediaSource)
            player.playWhenReady = false
        }
    }
    /**
     * Position is a fraction of the duration. The setter clamps to [0, 1] before converting: with
     * a duration of 8000 ms, 0.25 seeks to 2000 ms and 1.5 is clamped to 1, seeking to 8000 ms.
     */
    override var seek:Float
        get() = (player.currentPosition.toFloat() / player.duration.toFloat())
        set(value){ var mSeek = value
            if (mSeek > 1) {
                mSeek = 1f
            } else if (mSeek < 0) {
                mSeek = 0f
            }
            player.seekTo((player.duration * mSeek).toLong())}

    /**
     * Playback only starts once the engine has prepared the media; without a source this keeps
     * playWhenReady false.
     */
    override fun play(forApply: Boolean) {
                   player.playWhenReady = source!=null
    }

    override fun resume() {
            player.playWhenReady = source!=null

    }

    override fun pause() {
        player.playWhenReady= false}

    /**
     * Releases the engine instead of merely stopping it, so its resources are freed.
     */
    override fun stop() {
        player.release()
    }
    /**
     * Because && binds tighter than ||, the first condition alone is enough for BUILDING, while
     * BUILT also needs the engine to be idle.
     */
    private fun getPlaybackState(): Int {
        val playerState = player.playbackState
        return if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING
            || rendererBuildingState == RENDERER_BUILDING_STATE_BUILT
            && playerState == Player.STATE_IDLE
        ) {
            // While the renderers are building, or built but the player is still idle,
            // the state is reported as buffering.
            Player.STATE_BUFFERING
        } else playerState
    }
    /**
     * Updates the internal state and notifies the listeners if there is any change to playWhenReady or the
     * playback state.
     */
    private fun reportIfPlayerStateChanged() {
        // Both values are compared with the last reported pair. The pair is stored even when no
        // source is set, so such a change is never reported later. Example: pausing while READY
        // flips playWhenReady from true to false and sends one READY event with playWhenReady
        // false.
        val playWhenReady = player.playWhenReady
        val playbackState: Int = getPlaybackState()
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            val playerState = playerState(playbackState)
            source?.let{
                onStateChanged(playWhenReady, source!!, playerState)}
            lastReportedPlayWhenReady = playWhenReady
            lastReportedPlaybackState = playbackState
        }
    }

    /**
     * The only results are IDLE, BUFFERING, READY, ENDED or UNKNOWN.
     */
    private fun playerState(playbackState: Int): MyPlayer.State {
        return when(playbackState){
            Player.STATE_IDLE->MyPlayer.State.IDLE
            Player.STATE_BUFFERING->MyPlayer.State.BUFFERING
            Player.STATE_READY->MyPlayer.State.READY
            Player.STATE_ENDED->MyPlayer.State.ENDED
            else->MyPlayer.State.UNKNOWN
        }
    }


    /**
     * Each access builds a new object whose getters query the engine on every read, so it reflects
     * the current state rather than a snapshot.
     */
    override val status: MyPlayer.PlayerStatus<Uri> get() {
        return object : MyPlayer.PlayerStatus<Uri>{
            override val state: MyPlayer.State
                get() {
                    return playerState(getPlaybackState())}
            override val isPlaying: Boolean
                get() {
                   return (player.playWhenReady)
                    }

            override val duration: Long
                get() {var duration =  player.duration
                    // The engine reports 0 or an unset value before media is ready. In that case the
                    // duration is read from the source itself.
                    if ((duration==0L || duration==C.TIME_UNSET) && source!=null){duration=Media.duration(source)}
                    return duration}
            override val currentPosition: Long
                get() { return player.currentPosition}
            override val playWhenReady: Boolean
                get() = player.playWhenReady
            /**
             * Uses the duration getter above, including its fallback; for example, at 3000 ms of
             * 12000 ms this gives 0.25.
             */
            override val progress: Float
                get() = (currentPosition.toFloat() / duration.toFloat())
            override val source: Uri?
                get() {
                    return this@SimpleAudioPlayer.source}
        }
    }

    /**
     * The agent string is built from the app name and passed to the media source factory in
     * updateSources.
     */
    override fun getAgent(): String {
        return Util.getUserAgent(context, context.getString(R.string.app_name))!!
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves during a forEach without
     * disturbing the iteration in progress; addListener skips a listener that is already
     * registered.
     */
    private val listeners: CopyOnWriteArrayList<MyPlayer.Listener> = CopyOnWriteArrayList()
    override fun addListener(listener: MyPlayer.Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: MyPlayer.Listener) {
        listeners.remove(listener)
    }

    private fun onStateChanged(playWhenReady: Boolean, source: Uri, playerState: MyPlayer.State) {
            listeners.forEach {
                it.onStateChanged(playerState, source, playWhenReady)
            }
    }

    /**
     * The rate is fixed at 1; assigned values are discarded.
     */
    override var speed: Float
        get() = 1f
        set(value) {}

    /**
     * Only RENDERER_BUILDING_STATE_IDLE is ever assigned in this class, both at declaration and
     * after an error.
     */
    companion object {
        /** The renderer are building, or are in a built state. */
        private const val RENDERER_BUILDING_STATE_BUILDING = 2
        /** The renderer have been built. */
        private const val RENDERER_BUILDING_STATE_BUILT = 3
        /** The renderer are not built, building have not started or an error occurred. */
        private const val RENDERER_BUILDING_STATE_IDLE = 1
    }
}
