/*
 * Image toggle holding the file path of a picked music track, with its checked state always
 * tracking whether a path is set. Assigning `path` updates `isChecked` and passes the path, parsed
 * back into a Uri, to `uriListener`. `select` turns a content Uri into a file path through
 * `PathHelper` and shows an error toast when it cannot. The path is saved in a Bundle next to the
 * parent's state, and restoring it goes back through the same setter.
 */
package editor.video.motion.fast.slow.view.widget.sub

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Toast

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.utils.PathHelper
import editor.video.motion.fast.slow.view.widget.range.simple.StateImageView

class MusicPathStateView : StateImageView {

  constructor(context: Context?) : super(context)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context?, attrs: AttributeSet?, defAttr: Int) : super(context, attrs, defAttr)

  var uriListener: ((Uri?) -> Unit)? = null
  var path: String? = null
    set(value) {
      field = value
      // A null path unchecks the view, and the listener then receives null.
      isChecked = field != null
      uriListener?.invoke(uri())
    }

  fun select(uri: Uri?) {
    if (uri == null) {
      path = null
    } else {
      // If no track file can be resolved, a toast is shown and the path falls back to null, so the
      // view unchecks and the listener gets null.
      path = PathHelper.getTrackPath(context, uri)
          ?.absolutePath
          ?: let {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT)
                .show()
            null
          }
    }
  }

  /**
   * Parses the stored file path string, not the Uri that was passed to `select`.
   */
  fun uri(): Uri? = path?.let(Uri::parse)

  override fun toggle() {
    // Throws instead of flipping, so the checked state changes only through `path`.
    throw UnsupportedOperationException()
  }

  override fun onSaveInstanceState(): Parcelable {
    return Bundle().apply {
      putParcelable("superState", super.onSaveInstanceState())
      putString("path", path)
    }

  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state !is Bundle) {
      super.onRestoreInstanceState(state)
      return
    }
    // Going through the setter re-applies the checked state and calls the listener again with the
    // restored value.
    path = state.getString("path")
    val superState: Parcelable = state.getParcelable("superState")
    super.onRestoreInstanceState(superState)
  }

}
