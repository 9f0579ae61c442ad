package com.lordevio.ui.base

/**
 * Marks a screen that keeps the host's action bar instead of installing its own toolbar.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScreen
