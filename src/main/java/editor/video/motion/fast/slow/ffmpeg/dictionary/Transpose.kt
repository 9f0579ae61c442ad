/*
 * Names the numeric direction values taken by ffmpeg's transpose filter, 0 to 3.
 */
package editor.video.motion.fast.slow.ffmpeg.dictionary

object Transpose {
    const val COUNTER_CLOCKWISE_90_AND_VERTICAL_FLIP = 0
    const val CLOCKWISE_90 = 1
    const val COUNTER_CLOCKWISE_90 = 2
    const val CLOCKWISE_90_AND_VERTICAL_FLIP = 3
}
