// Stands for IronSource mediation (ads SDK, not served): shows no ads.
package com.ironsource.mediationsdk

object IronSource {
    @JvmStatic
    fun setAdaptersDebug(enabled: Boolean) {}
}
