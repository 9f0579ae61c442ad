@file:JvmName("ViewExtensions")

package com.lordevio.ui.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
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
    view.alpha = 0f
    view.show()
    view.animate().alpha(1f).setDuration(if (mask and 1 != 0) 300L else duration).start()
}

/**
 * Adds the status bar's height to the view's top padding.
 */
fun View.fitSystemBar() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        insets
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}
