/*
 * Converts dp and sp values to pixels through a context's display metrics, resolves the theme's
 * accent color, and reads an integer array resource as a list.
 */
package editor.video.motion.fast.slow.core.extensions

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt

/**
 * Returns unrounded float pixels. Float.dpToPx instead rounds up and uses system metrics.
 */
fun Context.pxFromDp(px: Int) = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, px.toFloat(), resources.displayMetrics
)

fun Context.pxFromSp(px: Int): Float = pxFromSp(px.toFloat())
fun Context.pxFromSp(px: Float): Float = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_SP, px, resources.displayMetrics
)

// Before Lollipop the app's own colorAccent attribute is looked up by name
@ColorInt
fun Context.getAccentColor(): Int = TypedValue().also {
  // With resolveRefs set to true, data holds the final color value rather than a reference to it.
  theme.resolveAttribute(when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> android.R.attr.colorAccent
    else -> resources.getIdentifier("colorAccent", "attr", packageName)
  }, it, true)
}.data

fun Resources.getColors(@ArrayRes id: Int): List<Int> {
  return this.getIntArray(id).toList()
}
