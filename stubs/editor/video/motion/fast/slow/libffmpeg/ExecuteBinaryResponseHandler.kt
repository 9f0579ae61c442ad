// Stands for the FFmpegAndroid wrapper's response handler (see FFmpeg.kt).
package editor.video.motion.fast.slow.libffmpeg

open class ExecuteBinaryResponseHandler {
    open fun onStart() {}
    open fun onProgress(message: String?) {}
    open fun onFailure(message: String?) {}
    open fun onSuccess(message: String?) {}
    open fun onFinish() {}
}
