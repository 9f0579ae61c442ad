/*
 * Wraps a throwable for logging, with a message made of ExoPlayer's SDK level, device and model,
 * then the throwable's stack trace as text.
 */
package editor.video.motion.fast.slow.view.widget.player.exception

import com.google.android.exoplayer2.util.Util

import editor.video.motion.fast.slow.core.extensions.stackToString

class PlayerException(message: String): Exception(message) {

    companion object {
        fun createForLog(e: Throwable): PlayerException {
            val sdk = Util.SDK_INT
            val device = Util.DEVICE
            val model = Util.MODEL

            val message = "$sdk $device $model\n ${e.stackToString()}"

            return PlayerException(message)
        }
    }
}
