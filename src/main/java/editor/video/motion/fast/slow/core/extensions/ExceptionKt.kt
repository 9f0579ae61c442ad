/*
 * Prints a throwable's stack trace into an in-memory StringWriter and returns it as text.
 */
@file:JvmName("ExceptionKt")

package editor.video.motion.fast.slow.core.extensions

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.stackToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    this.printStackTrace(pw)
    return sw.toString() // stack trace as a string
}
