/*
 * Sends log text and throwables to Crashlytics. Any exception thrown by the Crashlytics call is
 * caught and its stack trace printed, so logging never propagates an error to the caller.
 */
package editor.video.motion.fast.slow.core.utils

import com.crashlytics.android.Crashlytics

object Dev {

    /**
     * toString() on a null message yields "null".
     */
    fun log(message: Any?) {
        try {
            Crashlytics.log(message.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun e(message: Any?) {
    }

    fun e(callback: () -> String) {
    }

    fun log(message: String) {
        try {
            Crashlytics.log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun log(caller: Any?, message: String) {
        // A String caller is used as is, and any other caller is replaced by its class's simple
        // name. log(this, "x") from class Foo sends "Foo, e: x", and a null caller gives "null, e:
        // x".
        val magic = caller?.run {
            if (caller is String) caller else caller.javaClass.simpleName
        }
        val msg = "$magic, e: $message"
        e(msg)
        try {
            Crashlytics.log(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun log(throwable: Throwable) {
        e(throwable.message)
        try {
            // Sends the throwable itself rather than its message text.
            Crashlytics.logException(throwable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private const val TAG = "Dev"

}
