package com.lordevio.ui.base

/**
 * The options menu a screen inflates; read by reflection in BaseFragment.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MenuRes(val menu: Int)
