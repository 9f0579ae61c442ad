@file:JvmName("ViewExtensions")

package com.lordevio.ui.base

import android.view.View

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
