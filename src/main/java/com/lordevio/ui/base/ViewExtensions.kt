/*
 * Visibility, fade and layout helpers as Kotlin extensions, compiled into a ViewExtensions class
 * so Java calls them as static methods. Nullable receivers make every visibility call do nothing
 * on null. Aliases such as gone, visible and showView all end in show, hide or invisible.
 */
@file:JvmName("ViewExtensions")

package com.lordevio.ui.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

/**
 * Program A's view visibility helpers (Kotlin extensions, ViewExtensions.x(view) from Java); null
 * views are skipped.
 */

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() = hide()

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE

/**
 * Shows the view fading in over duration ms; bit 1 of mask takes the default 300 ms.
 */
fun View?.show(duration: Long, mask: Int) {
    val view = this ?: return
    // Alpha drops to 0 before the view is made visible, so the view does not flash at full opacity
    // before the fade starts.
    view.alpha = 0f
    view.show()
    view.animate().alpha(1f).setDuration(if (mask and 1 != 0) 300L else duration).start()
}

/**
 * Adds the status bar's height to the view's top padding.
 */
fun View.fitSystemBar() {
    // The original top padding is read once, so each new insets pass sets the padding to that
    // original plus the inset instead of adding the inset again.
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        insets
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

fun View?.visible() = show()

fun View?.isShowing(): Boolean = isVisible()

fun View?.showView() = show()

fun View?.hideView() = hide()

/**
 * Mask 1 picks the 300 ms default fade.
 */
fun View?.fadeIn() = show(0L, 1)

/**
 * Fades the view out over 300 ms, then hides it.
 */
fun View?.fadeOut() {
    val view = this ?: return
    view.animate().alpha(0f).setDuration(300L).withEndAction {
        view.hide()
        view.alpha = 1f
    }.start()
}

fun TextView.setFont(@FontRes font: Int) {
    typeface = ResourcesCompat.getFont(context, font)
}

/**
 * The view's rectangle on the screen.
 */
fun View.screenRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Right is left plus width and bottom is top plus height, so a 100×40 view at (10, 20) gives
    // Rect(10, 20, 110, 60).
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/**
 * The view's size as a rectangle at (0, 0).
 */
fun View.bounds(): Rect = Rect(0, 0, width, height)
