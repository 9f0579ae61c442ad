/*
 * Lists the kinds of editing action, with no behaviour attached.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

enum class ActionType {
    None,
    Cut,
    Slow,
    Fast,
    Reverse,
    Share,
    Tools,
    StopMotion,
    MultiSpeed,
    MultiTools
}
