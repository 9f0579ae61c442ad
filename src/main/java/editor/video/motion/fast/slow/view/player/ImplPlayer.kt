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
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.view.utils.ProgressIntervalHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Wraps an ExoPlayer video player and a second audio player, keeping the audio aligned with the
 * video position and letting it play only inside a chosen progress window. Setting source hands
 * the URI to ErrorHandler and prepares a new progressive media source, paused, which ErrorHandler
 * may later reassign and reload through restore. ExoPlayer callbacks feed
 * reportIfPlayerStateChanged, which passes only changes of playWhenReady or state on to listeners.
 * Errors go to ErrorHandler first and then to listeners. Seek and progress values are fractions of
 * duration.
 */
class ImplPlayer(private val context: Context) : MyPlayer<Uri> {
    val audioPlayer = SimpleAudioPlayer(context)
    val interval = ProgressIntervalHandler(this)
    val player: SimpleExoPlayer
    val errorHandler: ErrorHandler
    private val listeners = CopyOnWriteArrayList<MyPlayer.Listener>()
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Last pair sent to listeners; each callback compares against these so an unchanged pair is
     * not reported again.
     */
    private var lastReportedPlaybackState = Player.STATE_IDLE
    private var lastReportedPlayWhenReady = false
    /**
     * While BUILDING, or BUILT with ExoPlayer idle, getPlaybackState reports buffering instead.
     */
    private var rendererBuildingState: Int = RENDERER_BUILDING_STATE_IDLE

    /**
     * Added to the audio seek fraction, so 0.1 moves the audio a further 10% of its own duration.
     */
    var audioOffset = 0f
    /**
     * Progress window, as fractions of the video, inside which updateProgress lets the audio play.
     */
    var leftApplyAudio = 0f
    var rightApplyAudio = 0f

    var leftApplyEffect = 0f
    /**
     * Set by updateEffect; the defaults span the whole clip, 0 to 1.
     */
    var rightApplyEffect = 1f

    override var source: Uri? = null
        set(value) {
            // ErrorHandler gets the URI before preparing, so a failure during preparation retries
            // this source.
            errorHandler.attemptUri = value
            field = value
            updateSources()
        }

    /**
     * Cleared by every seek and set afterwards by play.
     */
    var apply = false

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }


    init {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(trackSelectionFactory)

        player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(trackSelector)
            .setLoadControl(DefaultLoadControl())
            .setBandwidthMeter(bandwidthMeter)
            .build()
        player.addListener(this)

        // Must exist before source is first assigned, because the source setter writes to it.
        errorHandler = ErrorHandler(this)
    }


    /**
     * ErrorHandler's retry path: prepares the source again, paused, and returns to the start; it
     * does nothing without a source.
     */
    override fun restore() {
        if (source != null) {
            updateSources()
            player.seekTo(0)
        }
    }

    var isAudioPlayerOnly = false
        set(value) {
            field = value
            // The callback fires on every assignment, even when the value is unchanged.
            isAudioPlayerOnlyChangeListener?.invoke(field)
        }

    var isAudioPlayerOnlyChangeListener: ((isChecked: Boolean) -> Unit)? = null

    var audio: Uri?
        get() = audioPlayer.source
        set(value) {
            audioPlayer.source = value

            // Audio starts only when a URI is set while the video plays; clearing it, or setting
            // it while paused, pauses the audio player.
            if (value != null && status.isPlaying) {
                audioPlayer.play()
            } else {
                audioPlayer.pause()
            }
        }

    fun update(audioOffset: Float, leftApplyAudio: Float, rightApplyAudio: Float) {
        this.audioOffset = audioOffset
        this.leftApplyAudio = leftApplyAudio
        this.rightApplyAudio = rightApplyAudio

        pause()

        if (!isAudioPlayerOnly) {
            // Example: video at 3000 ms, audio 10000 ms long, offset 0.1 gives an audio seek of
            // 0.3 + 0.1 = 0.4.
            audioPlayer.seek = (status.currentPosition.toFloat() / audioPlayer.status.duration) + audioOffset
        }
    }

    fun updateEffect(leftApplyEffect: Float, rightApplyEffect: Float) {
        this.leftApplyEffect = leftApplyEffect
        this.rightApplyEffect = rightApplyEffect
    }

    /**
     * Takes the video progress fraction. With a window of 0.2 to 0.6 and a playing video, 0.4
     * starts the audio and 0.7 pauses it. Inside the window with the video paused, the audio
     * pauses too. Both ends are inclusive, and audio-only mode is left untouched.
     */
    fun updateProgress(progress: Float) {
        val playingVideo = status.isPlaying
        val playingAudio = audioPlayer.status.isPlaying

        if (!isAudioPlayerOnly) {
            if (progress >= leftApplyAudio && progress <= rightApplyAudio) {
                if (playingVideo) {
                    if (!playingAudio) audioPlayer.play()
                } else {
                    if (playingAudio) audioPlayer.pause()
                }
            } else {
                if (playingAudio) audioPlayer.pause()
            }
        }
    }

    private fun updateSources() {
        val uri = source ?: return
        val sourceFactory = ImplMediaSourceFactory(context, getAgent(), bandwidthMeter, uri)
        val mediaSource = sourceFactory.createMediaSource()
        player.prepare(mediaSource)
        // Every prepare leaves playback paused until play or resume is called.
        player.playWhenReady = false
    }

    override var seek: Float
        get() = player.currentPosition.toFloat() / player.duration.toFloat()
        set(value) {
            apply = false

            // Clamps to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
            val safetyValue = if (value > 1) 1f else if (value < 0) 0f else value
            // Example: a duration of 8000 ms at 0.25 gives 2000 ms.
            val time = (player.duration * safetyValue).toLong()

            player.seekTo(time)
            // The audio gets the same time as a fraction of its own duration plus audioOffset,
            // with no clamping; 2000 ms into 10000 ms of audio gives 0.2.
            audioPlayer.seek = (time.toFloat() / audioPlayer.status.duration) + audioOffset
        }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override var speed: Float
        get() = player.playbackParameters.speed
        set(value) {
            // Parameters are replaced only when the speed differs, and the current pitch is kept.
            if (player.playbackParameters.speed != value) {
                val playbackParameters = PlaybackParameters(value, player.playbackParameters.pitch)
                player.playbackParameters = playbackParameters
            }
        }

    override fun play(forApply: Boolean) {
        // Reassigning seek realigns the audio to the current position and clears apply, which is
        // why apply is set only afterwards.
        seek = seek
        player.playWhenReady = true
        isAudioPlayerOnly = false
        apply = forApply

        // Starts or pauses the audio according to the progress window.
        updateProgress(status.progress)
    }

    override fun resume() {
        player.playWhenReady = true
        // Resumes the audio without checking the progress window.
        audioPlayer.resume()
    }

    override fun pause() {
        player.playWhenReady = false

        // In audio-only mode the audio keeps playing while the video pauses.
        if (!isAudioPlayerOnly) {
            audioPlayer.pause()
        }
    }

    override fun stop() {
        // The player field is never rebuilt, so this object cannot play video after stop.
        player.release()
        audioPlayer.stop()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE

        // The retry is scheduled before listeners hear of the error.
        errorHandler.handleError(error)

        for (listener in listeners) {
            listener.onError(error)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        reportIfPlayerStateChanged()
    }

    @Player.State
    private fun getPlaybackState(): Int {
        @Player.State val playbackState = player.playbackState
        return when {
            // Either building state shows as buffering; otherwise ExoPlayer's own state passes
            // through.
            rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING -> Player.STATE_BUFFERING
            (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT && playbackState == Player.STATE_IDLE) -> Player.STATE_BUFFERING
            else -> playbackState
        }
    }

    private fun reportIfPlayerStateChanged() {
        val playWhenReady = player.playWhenReady
        @Player.State val playbackState = getPlaybackState()
        // The pair is recorded even without a source, so that change is not reported later.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            val state = playerState(playbackState)

            if (source != null) {
                onStateChanged(playWhenReady, source, state)
            }

            lastReportedPlayWhenReady = playWhenReady
            lastReportedPlaybackState = playbackState
        }
    }

    private fun playerState(playbackState: Int): MyPlayer.State {
        return when (playbackState) {
            Player.STATE_IDLE -> MyPlayer.State.IDLE
            Player.STATE_READY -> MyPlayer.State.READY
            Player.STATE_BUFFERING -> MyPlayer.State.BUFFERING
            Player.STATE_ENDED -> MyPlayer.State.ENDED
            else -> MyPlayer.State.UNKNOWN
        }
    }

    /**
     * Each access returns a new view whose properties read live values from the player, not a
     * snapshot.
     */
    override val status: MyPlayer.PlayerStatus<Uri>
        get() = object : MyPlayer.PlayerStatus<Uri> {
            override val state: MyPlayer.State
                get() = playerState(getPlaybackState())
            override val playWhenReady: Boolean
                get() = player.playWhenReady
            override val duration: Long
                get() {
                    val duration = player.duration

                    // ExoPlayer reports 0 or an unset value before the media is known; the duration
                    // is then read from the file itself.
                    return if ((duration == 0L || duration == C.TIME_UNSET) && source != null) {
                        Media.duration(source!!)
                    } else duration
                }
            override val currentPosition: Long
                get() = player.currentPosition
            // Mirrors playWhenReady, so it is also true while buffering.
            override val isPlaying: Boolean
                get() = player.playWhenReady
            override val progress: Float
                get() = currentPosition.toFloat() / duration.toFloat()
            override val source: Uri?
                get() = this@ImplPlayer.source
        }

    override fun addListener(listener: MyPlayer.Listener) {
        // Duplicates are ignored; the copy-on-write list lets listeners be removed while a
        // notification loop runs.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: MyPlayer.Listener) {
        listeners.remove(listener)
    }

    private fun onStateChanged(playWhenReady: Boolean, source: Uri?, playerState: MyPlayer.State) {
        for (listener in listeners) {
            listener.onStateChanged(playerState, source, playWhenReady)
        }
    }

    /**
     * Builds the user agent from the app name; ImplMediaSourceFactory sends it with each request.
     */
    override fun getAgent(): String = Util.getUserAgent(context, context.getString(R.string.app_name))!!

    companion object {
        private const val RENDERER_BUILDING_STATE_IDLE = 1
        private const val RENDERER_BUILDING_STATE_BUILDING = 2
        private const val RENDERER_BUILDING_STATE_BUILT = 3
    }

}
