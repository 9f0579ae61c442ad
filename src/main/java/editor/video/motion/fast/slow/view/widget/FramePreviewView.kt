/*
 * An image view that picks a frame drawable to match the shape and orientation of the video at
 * uri, and rotates itself for upside-down videos. Assigning uri or frame re-runs changeState only
 * when the value actually changes. The two values are written to and read from the saved instance
 * state, and restoring re-applies them.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Frame

class FramePreviewView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * A null uri clears the image and stops there; otherwise rotation, width and height are read
     * from the video through Media.
     */
    private fun changeState() {

        if (uri == null) {
            setImageResource(0)
            return
        }

        val context = context

        var rotation = Media.rotation(context, uri!!)
        val width = Media.width(context, uri!!)
        val height = Media.height(context, uri!!)

        // A portrait video without rotation metadata is treated as rotated
        if (rotation == 0 && height > width) {
            rotation = 90
        }

        // The view is forced to fill its FrameLayout parent each time the state changes.
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // Square videos get playerSquare, landscape videos (rotation 0 or 180) get player, and all
        // others get playerVert. For example, a 1080x1920 video with rotation 0 is treated as
        // rotation 90 and gets playerVert.
        setImageResource(when {
            width == height -> frame.playerSquare
            rotation == 0 || rotation == 180 -> frame.player
            else -> frame.playerVert
        })

        // The vertical drawable already covers 90 and 270, so those become 0 and only 180 flips
        // the view. Any other angle returns without changing the view's rotation.
        when (rotation) {
            0 -> Unit
            180 -> rotation = 180
            90 -> rotation = 0
            270 -> rotation = 0
            else -> return
        }

        setRotation(rotation.toFloat())
    }

    var uri: Uri? = null
        set(value) {
            if (field != value) {
                field = value
                changeState()
            }
        }

    var frame: Frame = Frame.NONE
        set(value) {
            if (field != value) {
                field = value
                changeState()
            }
        }

    class SavedState : View.BaseSavedState {

        var uri: Uri? = null
        var frame: Frame = Frame.NONE

        constructor(source: Parcel) : super(source) {
            uri = source.readParcelable(Uri::class.java.classLoader)
            // The frame is stored by ordinal, so reading depends on the Frame enum keeping the
            // same order it had when written.
            frame = Frame.values()[source.readInt()]
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeParcelable(uri, 0)
            dest.writeInt(frame.ordinal)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.uri = uri
        ss.frame = frame
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // These setters call changeState only when a value changes, so the call at the end
        // re-applies the state regardless.
        uri = state.uri
        frame = state.frame
        super.onRestoreInstanceState(state.superState)

        changeState()
    }
}
