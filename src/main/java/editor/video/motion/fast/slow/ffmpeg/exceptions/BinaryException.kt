/*
 * Defines an exception type that carries no message and no cause.
 */
package editor.video.motion.fast.slow.ffmpeg.exceptions

class BinaryException : Exception()
