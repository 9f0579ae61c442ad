/*
 * Binds a music tool panel to a player so that a chosen audio track can be laid over a video
 * segment. When a track is picked or cleared, setUri rearranges the panel, resets both range
 * sliders and the player's audio window, and registers or unregisters this object for interval
 * ticks. Dragging either range calls updateOffsets, which turns thumb fractions into the audio
 * window shown in the AmpView and passed to player.update. The sound and music-play toggles drive
 * player volume and audio-only mode, and player state callbacks uncheck the play toggle when
 * playback stops. attach and detach pair up the audio player listener, and detach also drops
 * interval ticks.
 */
package editor.video.motion.fast.slow.view.widget.range.helpers

import android.net.Uri
import android.view.Gravity.CENTER
import android.view.Gravity.CENTER_HORIZONTAL
import android.view.Gravity.CENTER_VERTICAL
import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.player.MyPlayer
import editor.video.motion.fast.slow.view.utils.ProgressIntervalHandler
import editor.video.motion.fast.slow.view.widget.MusicToolView
import editor.video.motion.fast.slow.view.widget.range.ProgressView
import editor.video.motion.fast.slow.view.widget.range.amp.AmpView
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView
import editor.video.motion.fast.slow.view.widget.range.simple.StateImageView
import editor.video.motion.fast.slow.view.widget.range.utils.WidgetUtils
import editor.video.motion.fast.slow.view.widget.sub.MusicPathStateView

/**
 * Range positions are fractions from MIN_SEEK to MAX_SEEK of a track's length, and the two
 * durations convert between audio and video fractions.
 */
class AudioEffectHelper(
    private val player: ImplPlayer,
    private val videoRange: RangeView,
    private val audioRange: RangeView,
    private val tools: MusicToolView,
    internal val onSelectMusicListener: () -> Unit
) : MyPlayer.Listener, ProgressIntervalHandler.IntervalListener {
    /**
     * Filled by setUri and zero until it runs; offsets use only their ratio, while the amp label
     * multiplies audioDuration by a fraction.
     */
    private var audioDuration = 0L
    private var videoDuration = 0L

    private val audioRangeListener = object : RangeView.OnRangeListener {
        // Thumb pair from the last drag, used to tell a width change from a slide; it is read when
        // this object is built, before init calls setUri.
        private var oldLeft = MIN_SEEK
        private var oldRight = videoRange.scaleRangeMax

        override fun onSeek(value: Float) {
            // Seeking only moves the audio player while audio-only playback is on, and the left
            // thumb then follows the seek point.
            if (player.isAudioPlayerOnly) {
                player.audioPlayer.seek = value
                audioRange.setValue(0, value)
            }
        }

        override fun onSeekThumb(index: Int, left: Float, right: Float) {
            val f = right - left
            val r = oldRight
            val l = oldLeft

            // Exact float compare: an equal width means the selection slid without resizing, so
            // only the offsets need refreshing.
            val edit = r - l != f
            // only the left thumb moved
            val sameOld = l != left && r == right

            oldLeft = left
            oldRight = right

            if (!edit) {
                updateOffsets()
                return
            }

            // Example: the width drops from 0.4 to 0.3 by moving the left thumb, with
            // audioDuration 20000 and videoDuration 40000, so ampOffset = 0.3 * 20000 / 40000 =
            // 0.15; a 0.25 video selection then shrinks to its left thumb plus 0.15.
            val duration = f * audioDuration
            val value =
                videoRange.thumbs[1].value - videoRange.thumbs[0].value
            val ampOffset = duration / videoDuration
            // shrink the video selection to the length of the selected audio
            if (sameOld && ampOffset < value) {
                val l0 = videoRange.thumbs[0].value
                val r0 = videoRange.thumbs[0].value + ampOffset
                videoRange.setValues(l0, r0, false)
            }
            updateOffsets()
        }
    }

    private val videoRangeListener = object : RangeView.OnRangeListener {
        override fun onSeekThumb(index: Int, left: Float, right: Float) {
            updateOffsets()
        }
    }

    fun attach() {
        player.audioPlayer.addListener(this)
    }

    fun detach() {
        player.audioPlayer.removeListener(this)
        player.interval.unregister(this)
    }

    /**
     * A null uri clears the music; otherwise both durations are re-read, and playback is paused
     * and rewound before the ranges are reset.
     */
    private fun setUri(uri: Uri?) {
        val music = uri != null
        audioDuration = Media.duration(uri)
        videoDuration = Media.duration(player.source)
        player.pause()
        player.seek = MIN_SEEK
        val soundLp = tools.findViewById<FrameLayout>(R.id.wrapSound).layoutParams as FrameLayout.LayoutParams
        val musicLp = tools.findViewById<StateImageView>(R.id.musicPlay).layoutParams as FrameLayout.LayoutParams
        val wrapMusicLp = tools.findViewById<FrameLayout>(R.id.wrapMusic).layoutParams as FrameLayout.LayoutParams
        when (music) {
            true -> {
                // Gravity flags use separate bits, so adding them combines them like a bitwise or.
                soundLp.gravity = START + TOP
                musicLp.gravity = TOP + CENTER_HORIZONTAL
                tools.findViewById<StateImageView>(R.id.musicPlay).visibility =
                    VISIBLE
                wrapMusicLp.gravity = TOP + END

                player.interval.register(this)
            }
            else -> {
                soundLp.gravity = START + CENTER_VERTICAL
                musicLp.gravity = CENTER
                tools.findViewById<StateImageView>(R.id.musicPlay).visibility = GONE
                wrapMusicLp.gravity = CENTER_VERTICAL + END
            }
        }


        tools.findViewById<FrameLayout>(R.id.wrapSound).layoutParams = soundLp
        tools.findViewById<StateImageView>(R.id.musicPlay).layoutParams = musicLp
        tools.findViewById<FrameLayout>(R.id.wrapMusic).layoutParams = wrapMusicLp

        when (music) {
            true -> {
                when {
                    // Caps the video selection at the audio length: audioDuration 10000 over
                    // videoDuration 40000 gives a maximum of 0.25, and audio longer than the video
                    // allows the full 1.
                    audioDuration > videoDuration -> {
                        videoRange.scaleRangeMax = 1f
                    }
                    else -> {
                        videoRange.scaleRangeMax = audioDuration.toFloat() / videoDuration
                    }
                }
                videoRange.scaleRangeMin = MIN_SEEK
                audioRange.scaleRangeMax = MAX_SEEK

                // Thumb values are also assigned directly after setValues, so both selections
                // restart at their full span.
                videoRange.setValues(MIN_SEEK, videoRange.scaleRangeMax, false)
                videoRange.thumbs[0].value = MIN_SEEK
                videoRange.thumbs[1].value = videoRange.scaleRangeMax
                audioRange.setValues(MIN_SEEK, MAX_SEEK, false)
                audioRange.thumbs[0].value = MIN_SEEK
                audioRange.thumbs[1].value = MAX_SEEK
                // The player's audio window starts at the video start, ends at the cap, and has no
                // audio offset before the new track is set.
                player.leftApplyAudio = 0f
                player.rightApplyAudio = videoRange.scaleRangeMax
                player.audioOffset = 0f
                player.audio = uri
                player.interval.register(this)
                updateOffsets()
            }
            else -> {
                player.audio = null
                player.interval.unregister(this)
            }
        }
        val visibility = when (music) {
            true -> VISIBLE
            else -> GONE
        }
        audioRange.visibility = visibility
        videoRange.visibility = visibility
        tools.findViewById<AmpView>(R.id.ampView).visibility = visibility
    }

    init {
        // Runs after the property initializers, so audioRangeListener already holds its starting
        // thumb pair.
        with(audioRange) {
            scaleRangeMin = MIN_SEEK
            videoRange.scaleRangeMin = MIN_SEEK
        }
        with(tools) {
            with(findViewById<StateImageView>(R.id.sound)) {
                setOnCheckedListener {
                    player.volume = if (it) MAX_SEEK else MIN_SEEK
                }
                // Applies the toggle's current state at once, since the listener only reacts to
                // later changes.
                player.volume = if (isChecked) MAX_SEEK else MIN_SEEK
            }
            findViewById<StateImageView>(R.id.sound).setOnClickListener {
                findViewById<StateImageView>(R.id.sound).toggle()
            }
            findViewById<StateImageView>(R.id.musicPlay).setOnClickListener {
                findViewById<StateImageView>(R.id.musicPlay).toggle()
            }
            // Checking play switches to audio-only mode and starts only the audio player;
            // unchecking leaves everything paused.
            findViewById<StateImageView>(R.id.musicPlay).setOnCheckedListener {
                with(player) {
                    isAudioPlayerOnly = it
                    pause()
                    if (it) audioPlayer.play()
                }
            }
            // Keeps the play toggle in step when the player leaves audio-only mode by other means.
            player.isAudioPlayerOnlyChangeListener = {
                if (!it) findViewById<StateImageView>(R.id.musicPlay).isChecked = false
            }
            // An unchecked music view asks the host to pick a track; a checked one stops audio
            // playback and clears the selection.
            findViewById<MusicPathStateView>(R.id.music).setOnClickListener {
                when {
                    !findViewById<MusicPathStateView>(R.id.music).isChecked -> {
                        onSelectMusicListener.invoke()
                    }
                    else -> {
                        findViewById<StateImageView>(R.id.musicPlay).isChecked = false
                        findViewById<MusicPathStateView>(R.id.music).select(null)
                    }
                }
            }
            // Applies the current track before the listener is set, so later track changes reach
            // setUri through uriListener.
            setUri(findViewById<MusicPathStateView>(R.id.music).uri())
            findViewById<MusicPathStateView>(R.id.music).uriListener = this@AudioEffectHelper::setUri
        }
        this.audioRange.addOnRangeListener(audioRangeListener)
        this.videoRange.addOnRangeListener(videoRangeListener)

        // Labels amp thumbs with time, for example 0.5 of a 20000-long track gives
        // getDuration(10000).
        tools.findViewById<RangeView>(R.id.ampRange).rangeAdapterText = object : RangeView.RangeAdapterText {
            override fun getText(value: Float): String {
                return WidgetUtils.getDuration((value * audioDuration).toLong())
            }
        }
    }

    /**
     * Tick callback that mirrors the audio player's position onto the amp progress bar.
     */
    override fun interval(value: Float) {
        tools.findViewById<ProgressView>(R.id.ampProgress).progress = player.audioPlayer.seek
    }

    /**
     * Recomputes where the audio segment starts and ends from the video thumbs and the amp range's
     * left thumb.
     */
    fun updateOffsets() {
        val l0 = videoRange.thumbs[0].value
        val r0 = videoRange.thumbs[1].value


        val seek = tools.findViewById<RangeView>(R.id.ampRange).thumbs[0].value

        // End of the audio segment in audio fractions: seek 0.1 with a 0.2 video selection,
        // videoDuration 40000 and audioDuration 20000 gives 0.1 + 0.2 * 2 = 0.5.
        val newAudioOffsets = seek + ((r0 - l0) * videoDuration / audioDuration)

        tools.findViewById<ProgressView>(R.id.ampProgress).progress = seek

        tools.findViewById<AmpView>(R.id.ampView).setSelected(seek, newAudioOffsets)
        if (player.isAudioPlayerOnly)
            player.audioPlayer.seek = seek
        // Passes the audio start and the video selection bounds to the player.
        player.update(seek, l0, r0)
    }

    override fun onStateChanged(state: MyPlayer.State, track: Uri?, playWhenReady: Boolean) {
        // At the end of the track, the audio player rewinds to its start and pauses so the next
        // play begins there.
        if (state == MyPlayer.State.ENDED) {
            tools.findViewById<StateImageView>(R.id.musicPlay).isChecked = false
            player.audioPlayer.seek = 0f
            player.audioPlayer.pause()
        }
        // Any stop request also releases the play toggle.
        if (!playWhenReady) {
            tools.findViewById<StateImageView>(R.id.musicPlay).isChecked = false
        }
    }

    override fun onError(e: Exception?) = Unit

    companion object {
        /**
         * Bounds of every fraction used by the ranges, the volume and the seeks.
         */
        const val MIN_SEEK = 0f
        const val MAX_SEEK = 1f
    }
}
