/*
 * Three export quality levels, declared from lowest to highest.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

enum class Quality {
    LOW, MEDIUM, HIGH
}
