/*
 * Lifecycle states of a Command; StackCommand sets Processing, Success and Error.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

enum class Status {
    Success, Error, Processing, Preparing
}
