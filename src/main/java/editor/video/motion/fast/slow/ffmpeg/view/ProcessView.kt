/*
 * Receives processing results: an integer error message, progress per part, or output.
 */
package editor.video.motion.fast.slow.ffmpeg.view

interface ProcessView {

    fun onError(errorMsg: Int)

    fun onProgress(progress: Int, part: Int, countParts: Int)

    fun onSuccess(output: String?)

}
