// Stands for Fabric (io.fabric.sdk.android), the discontinued SDK host of Crashlytics: starts nothing.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    @JvmStatic
    fun with(context: Context, vararg kits: Any) {}
}
