// Stands for IronSource's banner sizes (ads SDK, not served).
package com.ironsource.mediationsdk

class ISBannerSize private constructor(val description: String) {
    companion object {
        @JvmField val BANNER = ISBannerSize("BANNER")
        @JvmField val LARGE = ISBannerSize("LARGE")
        @JvmField val RECTANGLE = ISBannerSize("RECTANGLE")
        @JvmField val SMART = ISBannerSize("SMART")
    }
}
