// Stands for myTracker (analytics SDK, not served): events go nowhere.
package com.my.tracker

import android.content.Context
import android.content.Intent

object MyTracker {
    @JvmStatic
    fun createTracker(key: String, context: Context) {}

    @JvmStatic
    fun initTracker() {}

    @JvmStatic
    @JvmOverloads
    fun trackEvent(name: String, params: Map<String, String>? = null) {}

    @JvmStatic
    fun onActivityResult(resultCode: Int, data: Intent?) {}
}
