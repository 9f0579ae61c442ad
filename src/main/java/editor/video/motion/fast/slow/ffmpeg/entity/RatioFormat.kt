/*
 * Aspect ratio choices; Frame.src chooses a different asset file for each.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

enum class RatioFormat {
    HORIZONTAL, VERTICAL, SQUARE
}
