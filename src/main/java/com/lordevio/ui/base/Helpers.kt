/*
 * Kotlin helpers shared by several screens, compiled into a Helpers class for Java: numeric media
 * metadata, random ids, styling one substring with a font or colour, unit conversions and resource
 * lookups. applyFont and applyColor both hand their span to the private span(), which finds the
 * substring and wraps the text.
 */
@file:JvmName("Helpers")

package com.lordevio.ui.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lordevio.ui.App
import kotlin.math.roundToInt

/**
 * The app's own small helpers that more than one screen calls.
 */

/**
 * A numeric metadata value (such as the duration, key 9), or 0 when the media has none.
 */
fun MediaMetadataRetriever.longMetadata(key: Int): Long = extractMetadata(key)?.toLongOrNull() ?: 0L

/**
 * A new unique id, for properties and cells.
 */
fun newId(): String = java.util.UUID.randomUUID().toString()

/**
 * The text with the first occurrence of target set in the font (a res/font id).
 */
fun CharSequence.applyFont(target: String, @FontRes font: Int): CharSequence =
    span(target, ResourcesCompat.getFont(App.context(), font)?.let { FontSpan(it) })

/**
 * The text with the first occurrence of target in the colour (a res/color id).
 */
fun CharSequence.applyColor(target: String, @ColorRes color: Int): CharSequence =
    span(target, ForegroundColorSpan(ContextCompat.getColor(App.context(), color)))

private fun CharSequence.span(target: String, span: Any?): CharSequence {
    // Only the first match is styled; for the text "a b a" and the target "a", just the first
    // character changes.
    val start = indexOf(target)
    // When the target is missing, or the font could not be loaded and the span is null, the text
    // comes back unchanged.
    if (start < 0 || span == null) return this
    return SpannableString(this).apply { setSpan(span, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/**
 * Setting the typeface both when measuring and when drawing keeps the text's measured width in
 * step with how it is drawn.
 */
private class FontSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}

/**
 * Density-independent pixels to pixels.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Density-independent pixels to pixels, keeping fractions.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * Scale-independent pixels to pixels.
 */
fun Float.spToPx(): Float = this * Resources.getSystem().displayMetrics.scaledDensity

/**
 * The screen's width in pixels.
 */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * A dimension resource in pixels, as a float.
 */
fun Context.dimen(@DimenRes id: Int): Float = resources.getDimension(id)

/**
 * A dimension resource in whole pixels.
 */
fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * The colours of the array resource that the attribute at [index] points to, or [default] when it is unset.
 */
fun android.content.res.TypedArray.colorArray(context: Context, index: Int, default: IntArray): IntArray {
    // Id 0 means the attribute is unset or not a reference, so the default is returned.
    val id = getResourceId(index, 0)
    if (id == 0) return default
    val colors = context.resources.obtainTypedArray(id)
    try {
        // An entry that is not a colour reads as 0; for example, a three-entry array gives an
        // IntArray of size 3.
        return IntArray(colors.length()) { colors.getColor(it, 0) }
    } finally {
        // Recycled in finally, so the typed array is released even if reading a colour throws.
        colors.recycle()
    }
}
