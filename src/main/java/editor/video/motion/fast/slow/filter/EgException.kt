/*
 * An Exception that carries only a nullable message and no cause.
 */
package editor.video.motion.fast.slow.filter

class EgException : Exception {
    constructor(message: String?) : super(message)

}
