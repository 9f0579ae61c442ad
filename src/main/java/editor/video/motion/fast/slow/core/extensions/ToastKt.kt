/*
 * Shows a long toast from a fragment, taking either literal text or a string resource id, with the
 * fragment's current context.
 */
package editor.video.motion.fast.slow.core.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.toast(message: String) {
  Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

fun Fragment.toast(@StringRes message: Int) {
  Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
