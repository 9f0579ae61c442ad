// Stands for the FFmpegAndroid wrapper's exception (see FFmpeg.kt).
package editor.video.motion.fast.slow.libffmpeg.exceptions

class FFmpegCommandAlreadyRunningException(message: String) : Exception(message)
