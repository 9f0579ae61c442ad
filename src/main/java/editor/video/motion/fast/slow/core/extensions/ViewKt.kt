/*
 * Extension helpers for views: visibility toggles with and without fades, keyboard control,
 * snackbars, drawable tinting, a rounded shadowed background, and dp/sp conversion. The screenshot
 * path runs from saveTextAsync to saveScreenShotAsync to saveScreenShot. That renders the root
 * view into a bitmap, optionally cropped to a bound view by offsetting with on-screen rects from
 * drawingRect, then writes a PNG and returns its Uri. The plain visibility helpers accept a null
 * receiver and then do nothing.
 */
package editor.video.motion.fast.slow.core.extensions

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.view.widget.editor.EditorView
import io.reactivex.Single
import io.reactivex.internal.operators.observable.Optional
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.ceil

fun View?.showSnackBar(
  message: String,
  action: String? = null,
  listener: View.OnClickListener? = null,
  duration: Int = Snackbar.LENGTH_SHORT
) {
  // A null view shows nothing, since Snackbar.make needs a view to find its parent.
  this ?: return

  val snackBar = Snackbar.make(this, message, duration)
  // The action button is set only when a label is given.
  if (action != null) {
    snackBar.setAction(action, listener)
  }
  snackBar.show()
}

fun TextView.setDrawableColor(@ColorInt color: Int) {
  compoundDrawables
      .filterNotNull()
      .forEach {
        // SRC_IN keeps each drawable's alpha shape and replaces its colors with the given one.
        // Null slots among the four compound drawables are skipped.
        it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
      }
}

fun View?.show(it: Boolean) {
  if (it) show()
  else gone()
}

fun View?.show() {
  this?.visibility = View.VISIBLE
}

fun View?.gone() {
  this?.visibility = View.GONE
}

fun View.goneAnimate(duration: Long = 300) {
  // The view turns GONE only in onAnimationEnd, after alpha reaches 0. A cancel leaves it visible
  // at partial alpha.
  this.animate().setDuration(duration)
    .alpha(0f)
    .setListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator?) {}
      override fun onAnimationEnd(animation: Animator?) {
        this@goneAnimate.gone()
      }
      override fun onAnimationCancel(animation: Animator?) {}
      override fun onAnimationStart(animation: Animator?) {}
    })
    .start()
}


fun View.showAnimate(duration: Long = 300) {
  // The change to VISIBLE happens in onAnimationEnd, after alpha has reached 1.
  this.animate().setDuration(duration)
    .alpha(1f)
    .setListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator?) {}
      override fun onAnimationEnd(animation: Animator?) {
        this@showAnimate.show()
      }
      override fun onAnimationCancel(animation: Animator?) {}
      override fun onAnimationStart(animation: Animator?) {}
    })
    .start()
}

fun View?.hide() {
  // INVISIBLE keeps the view's layout space, unlike gone().
  this?.visibility = View.INVISIBLE
}

fun View?.isVisible(): Boolean {
  return this?.visibility == View.VISIBLE
}

fun View?.hideKeyboard() {
  // Returns quietly for a null view. Other failures are printed, not thrown.
  if (this == null || this.context == null) {
    return
  }
  try {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
  } catch (e: Throwable) {
    e.printStackTrace()
  }
}

fun View?.showKeyboard() {
  if (this == null || this.context == null) {
    return
  }
  try {
    // Focus is requested first so the keyboard attaches to this view.
    this.requestFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput toggles rather than only showing, so the result depends on the keyboard's
    // current state.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

fun MenuItem?.show() {
  this?.isVisible = true
}

fun MenuItem?.show(isVisible: Boolean) {
  this?.isVisible = isVisible
}

fun MenuItem?.hide() {
  this?.isVisible = false
}

/**
 * Unchecked cast: throws if the layout params are not MarginLayoutParams.
 */
fun View.margins() = layoutParams as ViewGroup.MarginLayoutParams

fun CheckBox.onCheckedChanged(function: (CompoundButton, Boolean) -> Unit) {
  this.setOnCheckedChangeListener(function)
}

fun View.onClick(function: () -> (Unit)) {
  this.setOnClickListener { function.invoke() }
}

fun View.backgroundWithShadow(
  @ColorInt backgroundColor: Int,
  cornerRadius: Float,
  @ColorInt shadowColor: Int,
  elevation: Int,
  shadowGravity: Int
): Drawable {
  // All four corners get the same x and y radius.
  val cornersRadii = floatArrayOf(
    cornerRadius, cornerRadius,
    cornerRadius, cornerRadius,
    cornerRadius, cornerRadius,
    cornerRadius, cornerRadius
  )

  val shapePaint = Paint()
  shapePaint.style = Paint.Style.FILL
  shapePaint.setShadowLayer(cornerRadius, 0.0f, 0.0f, 0)
  val padding = Rect()
  padding.left = elevation
  padding.right = elevation

  val offsetY: Int
  // Example: elevation 12 with BOTTOM gives padding top 12, bottom 24 and shadow offset 4. TOP
  // mirrors this with offset -4, CENTER pads 12 all round with no offset, and any other gravity
  // acts as BOTTOM.
  when (shadowGravity) {
    Gravity.CENTER -> {
      padding.top = elevation
      padding.bottom = elevation
      offsetY = 0
    }
    Gravity.BOTTOM -> {
      padding.top = elevation
      padding.bottom = elevation * 2
      offsetY = elevation / 3
    }
    Gravity.TOP -> {
      padding.top = elevation * 2
      padding.bottom = elevation
      offsetY = -1 * elevation / 3
    }
    else -> {
      padding.top = elevation
      padding.bottom = elevation * 2
      offsetY = elevation / 3
    }
  }

  val shape = ShapeDrawable()
  shape.setPadding(padding)
  shape.paint.color = backgroundColor
  // The shadow blur is a third of the corner radius and shifts vertically by offsetY.
  shape.paint.setShadowLayer(cornerRadius / 3, 0f, offsetY.toFloat(), shadowColor)
  // The view is drawn in a software layer, which shadow layers on shapes rely on.
  this.setLayerType(View.LAYER_TYPE_SOFTWARE, shape.paint)

  shape.shape = RoundRectShape(cornersRadii, null, null)

  val drawable = LayerDrawable(arrayOf<Drawable>(shape))
  // Insetting by half the elevation on each side, e.g. 6px for 12, leaves room inside the bounds
  // for the shadow.
  val offset = elevation / 2
  drawable.setLayerInset(0, offset, offset, offset, offset)
  return drawable
}

fun View.saveScreenShot(boundView: View?): Uri? {
  val rootView = this
  // The bitmap takes the bound view's size when one is given, otherwise the root's.
  val bitmap = Bitmap.createBitmap(
    boundView?.width ?: rootView.width,
    boundView?.height ?: rootView.height,
    Bitmap.Config.ARGB_8888
  )

  val canvas = Canvas(bitmap)
  // With no bound view the whole root view is drawn.
  if (boundView == null) rootView.draw(canvas)
  boundView?.let { boundView ->
    val clipRect = rootView.drawingRect()
    val anchorViewRect = boundView.drawingRect()
    // Both rects are in screen coordinates, so the deltas are the bound view's offset from the
    // root, negated. E.g. a root at (0,100) and a bound view at (20,300) give dX -20 and dY -200.
    val dY = (clipRect.top - anchorViewRect.top).toFloat()
    val dX = (clipRect.left - anchorViewRect.left).toFloat()

    // Shift the root view so that the bound view's area lands at the bitmap origin
    val saveCount = canvas.save()
    canvas.translate(dX, dY)
    // restoreToCount in finally undoes the translation even if drawing throws.
    try {
      rootView.draw(canvas)
    } finally {
      canvas.restoreToCount(saveCount)
    }
  }

  var outputUri: Uri? = null
  var output: OutputStream? = null
  try {
    val file = Directory.Text.imageFile()
    output = FileOutputStream(file)
    // PNG is lossless, so the quality of 100 is ignored.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    // The Uri is set only after compress returns, so any failure leaves the result null.
    outputUri = Uri.fromFile(file)
  } catch (ex: Exception) {
    ex.printStackTrace()
  } finally {
    output?.flush()
    output?.close()
    // The bitmap is recycled in every case and must not be used afterwards.
    bitmap.recycle()
  }
  return outputUri
}

fun View.saveScreenShotAsync(boundView: View?): Single<Optional<Uri>> {
  // fromCallable defers the capture until subscription and runs it on the subscribing thread or
  // scheduler.
  return Single.fromCallable { Optional.create(saveScreenShot(boundView)) }
}

fun EditorView.saveTextAsync(boundView: View?): Single<Optional<Uri>> {
  // An editor with no children skips the capture and emits an Optional built from null at once.
  return if (childCount > 0) {
    // trackStickersReady runs at call time, before the deferred capture starts.
    this.trackStickersReady()
    saveScreenShotAsync(boundView)
  } else Single.just(Optional.create(null))
}

fun View.drawingRect(): Rect {
  // Receives the view's screen x and y.
  val padding = IntArray(2)
  val clipRect = Rect()
  computeDrawingRect(clipRect, padding)
  return clipRect
}

fun View?.computeDrawingRect(outRect: Rect, location: IntArray) {
  this ?: return

  // getDrawingRect gives local bounds shifted by scroll. Offsetting by the screen location turns
  // them into screen coordinates.
  this.getDrawingRect(outRect)
  this.getLocationOnScreen(location)
  outRect.offset(location[0], location[1])
}

fun Int.dpToPx(): Int {
  // Float.dpToPx already rounds up, so the truncation keeps that ceiling.
  return this.toFloat().dpToPx().toInt()
}

fun Int.spToPx(): Int {
  return this.toFloat().spToPx().toInt()
}

fun Float.dpToPx(): Float {
  // Uses system display metrics, not an app context. ceil rounds up, e.g. 3dp at density 1.5 is
  // 4.5 and becomes 5.
  return ceil(TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
  )
}

fun Float.spToPx(): Float {
  return ceil(TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
  )
}
