/*
 * Defines an exception type whose only payload is its message.
 */
package editor.video.motion.fast.slow.ffmpeg.exceptions

class VideoException(message: String) : Exception(message)
