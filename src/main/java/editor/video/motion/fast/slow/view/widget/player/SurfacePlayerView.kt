/*
 * Player view that renders ExoPlayer output through an EPlayerView surface with an optional GL
 * filter, keeps the wrapper's aspect ratio in step with the video, and toggles playback on a
 * single tap. setItem routes filter and frame items to their setters. glFilter keeps the current
 * filter so that interval can pass the playback time, in seconds, to time-based filters. Resume
 * and pause are forwarded to the surface.
 */
package editor.video.motion.fast.slow.view.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoListener

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.filter.EPlayerView
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.filters.FilterTimable
import editor.video.motion.fast.slow.view.widget.BasePlayerView
import editor.video.motion.fast.slow.view.widget.FramePreviewView
import editor.video.motion.fast.slow.view.widget.modifier.ModifierManager

open class SurfacePlayerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : BasePlayerView(context, attr, defStyle), ModifierManager.ApplyView {
    /**
     * Last filter set; null means no filter.
     */
    var glFilter: GlFilter? = null

    override fun initPlayerView() {
        findViewById<EPlayerView>(R.id.surface).setSimpleExoPlayer(player.player)
        player.player.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, ratio: Float) {
                // Aspect is width times pixel ratio over height, e.g. 1920x1080 at ratio 1 gives
                // about 1.78; a zero height falls back to 1 to avoid dividing by zero.
                findViewById<AspectRatioFrameLayout>(R.id.wrapper)?.setAspectRatio(
                    if (height == 0) 1f else (width * ratio) / height
                )
            }

            override fun onRenderedFirstFrame() = Unit
        })
    }

    override fun initGesture() {
        findViewById<AspectRatioFrameLayout>(R.id.wrapper)?.let {
            val detector = GestureDetector(it.context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true marks the tap as handled.
                override fun onSingleTapConfirmed(e: MotionEvent) = togglePlayStatus().let { true }
            })
            // Every touch is consumed, so views beneath the wrapper receive none.
            it.setOnTouchListener { _, event -> detector.onTouchEvent(event).let { true } }
        }
    }

    fun setItem(item: Item) {
        if (item is Filter) setFilter(item)
        if (item is Frame) setFrame(item)
    }

    fun setFilter(filter: Filter) {
        // Filter.NONE clears the filter; the cast selects the GlFilter overload rather than
        // recursing into this one.
        if (filter == Filter.NONE) setFilter(null as GlFilter?)
        else setFilter(filter.filter)
    }

    override fun layoutId(): Int = R.layout.widget_player_tools

    /**
     * Duration is in milliseconds, so dividing by 1000 gives seconds, e.g. 0.5 of 10000 ms sets
     * time 5.
     */
    override fun interval(value: Float) {
        super.interval(value)
        (glFilter as? FilterTimable)?.setTime((value * player.player.duration) / 1000f)
    }

    override fun setFilter(filter: GlFilter?) {
        glFilter = filter
        findViewById<EPlayerView>(R.id.surface).setGlFilter(filter)
    }

    override fun setUri(uri: Uri) {
        super.setUri(uri)
        findViewById<FramePreviewView>(R.id.frames)?.uri = uri
        // Sets the aspect from the media up front; onVideoSizeChanged replaces it once the player
        // reports a size.
        findViewById<AspectRatioFrameLayout>(R.id.wrapper)?.setAspectRatio(Media.getAspect(context, uri))
    }

    override fun setFrame(frame: Frame) {
        findViewById<FramePreviewView>(R.id.frames).frame = frame
    }

    override fun onResume() {
        super.onResume()
        with(findViewById<EPlayerView>(R.id.surface)) { onResume() }
    }

    override fun onPause() {
        // The surface pauses before the base pause, the reverse of the order used in onResume.
        findViewById<EPlayerView>(R.id.surface).onPause()
        super.onPause()
    }
}
