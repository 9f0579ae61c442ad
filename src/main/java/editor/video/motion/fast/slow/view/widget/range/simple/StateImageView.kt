/*
 * An image view that acts as a two-state toggle, showing one drawable resource when checked and
 * another when not. The drawables and the starting state come from XML attributes. toggle flips
 * the state and then notifies the single listener. The state survives view recreation by wrapping
 * the parent's saved state in a Bundle along with both resource ids and the checked flag.
 */
package editor.video.motion.fast.slow.view.widget.range.simple

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.R

open class StateImageView : AppCompatImageView, Checkable {

  private var enableDrawable = 0
  private var disableDrawable = 0
  private var checked = true
  private var checkedListener: ((isChecked: Boolean) -> Unit)? = null

  constructor(context: Context?) : super(context) {
    init(context, null, 0, 0)
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs, 0, 0)
  }

  constructor(
      context: Context?, attrs: AttributeSet?, defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(context, attrs, defStyleAttr, 0)
  }

  fun init(
      context: Context?,
      attrs: AttributeSet?,
      defStyleAttr: Int,
      defStyleRes: Int
  ) {
    // Without attributes nothing is read, so both drawable ids stay 0 and checked stays true with
    // no image applied.
    if (context == null || attrs == null) {
      return
    }
    val arr = context.theme.obtainStyledAttributes(
        attrs, R.styleable.StateImageView, defStyleAttr, defStyleRes
    )
    try {
      enableDrawable = arr.getResourceId(R.styleable.StateImageView_drawable_enable, enableDrawable)
      disableDrawable = arr.getResourceId(R.styleable.StateImageView_drawable_disable, disableDrawable)
      // Goes through setChecked rather than the field, so the matching drawable is applied as soon
      // as the attributes are read.
      isChecked = arr.getBoolean(R.styleable.StateImageView_checked, checked)
    } finally {
      arr.recycle()
    }
  }

  fun setOnCheckedListener(listener: (isChecked: Boolean) -> Unit) {
    this.checkedListener = listener
  }

  override fun toggle() {
    isChecked = !isChecked
    // Only toggle notifies the listener; direct setChecked calls, including those from XML or
    // restore, do not.
    checkedListener?.invoke(isChecked)
  }

  override fun isChecked(): Boolean = checked

  fun isOn() = checked

  fun isOff() = !checked

  override fun setChecked(checked: Boolean) {
    this.checked = checked
    updateImage()
  }

  private fun updateImage() {
    setImageResource(if (isChecked) enableDrawable else disableDrawable)
  }

  override fun onSaveInstanceState(): Parcelable {
    val bundle = Bundle()
    bundle.putParcelable("superState", super.onSaveInstanceState())
    bundle.putInt("enableDrawable", enableDrawable)
    bundle.putInt("disableDrawable", disableDrawable)
    bundle.putBoolean("isChecked", isChecked)
    return bundle
  }

  override fun onRestoreInstanceState(bundle: Parcelable) {
    if (bundle !is Bundle) {
      super.onRestoreInstanceState(bundle)
      return
    }
    // The apply block restores the fields, and setChecked redraws the image. let then swaps the
    // value for the parent state stored under superState, which is what the superclass receives.
    var viewState: Parcelable? = bundle
    viewState = viewState.apply {
      enableDrawable = bundle.getInt("enableDrawable")
      disableDrawable = bundle.getInt("disableDrawable")
      isChecked = bundle.getBoolean("isChecked")
    }.let {
      bundle.getParcelable("superState")
    }
    super.onRestoreInstanceState(viewState)
  }
}
