/*
 * Pairs text to search for in ffmpeg output with a string resource to show the user; MEMORY and
 * STOPMEMORY share the same message.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import editor.video.motion.fast.slow.R

enum class ErrorType(val criterion: String, val messageRes: Int) {
    MEMORY("No space left on device", R.string.error_memory),
    /**
     * This criterion contains SAVE's text, so a search that takes the first match in declaration
     * order reports STOPMEMORY rather than SAVE.
     */
    STOPMEMORY("list.txt: No such file or directory", R.string.error_memory),
    SAVE("No such file or directory", R.string.error_save),
    EXECUTABLE("Is not executable", R.string.error_executable),
    ALREADY("Already running", R.string.error_already),
    UNKNOWN("Unknown", R.string.error_unknown)
}
