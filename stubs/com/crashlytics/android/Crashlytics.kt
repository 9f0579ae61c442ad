// Stands for Fabric Crashlytics (discontinued crash reporting): logs to the Android log only.
package com.crashlytics.android

import android.util.Log

class Crashlytics {
    companion object {
        @JvmStatic
        fun log(message: String?) {
            Log.d("Crashlytics", message.toString())
        }

        @JvmStatic
        fun logException(throwable: Throwable?) {
            Log.w("Crashlytics", throwable)
        }
    }
}
