/*
 * Declares the contract for a media player over a generic source type: control calls such as play,
 * pause, stop and seek, a listener for errors and state changes, and a status view for reading
 * state, timing and the current source. Because it extends the engine's event listener, an
 * implementation can register itself directly with the engine, and the empty default callbacks let
 * it override only the events it handles.
 */
package editor.video.motion.fast.slow.view.player

import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

interface MyPlayer<Source> : Player.EventListener {
    /*
     *Listener and Player Status
     */
    interface Listener {
        fun onError(e: Exception?)
        /**
         * Receives the mapped state, the current track and whether playback should proceed once
         * the media is ready, so a listener can tell paused from playing in the same state.
         */
        fun onStateChanged(state: State, track: Uri?, playWhenReady: Boolean)
    }

    interface PlayerStatus<Source> {
        val state: State
        val isPlaying: Boolean
        val duration: Long
        val currentPosition: Long
        val playWhenReady: Boolean
        val progress: Float
        val source: Source?
    }
    /*
     *Player State
     */
    enum class State {
        /**
         * Mirrors the engine's integer playback states; PREPARING and DISABLED have no engine
         * counterpart, and UNKNOWN is the fallback for unmapped values.
         */
        IDLE, PREPARING, BUFFERING, READY, ENDED, DISABLED, UNKNOWN
    }
    fun play(forApply: Boolean = false)
    fun pause()
    fun resume()
    fun restore()
    fun stop()
    var source:Source?
    var seek:Float

    //volume
    var volume:Float

    fun addListener(listener: MyPlayer.Listener)

    fun removeListener(listener: MyPlayer.Listener)
    fun getAgent():String
    val status:PlayerStatus<Source>
    var speed:Float

    // Player.EventListener callbacks default to no-ops
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

}
