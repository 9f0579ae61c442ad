// Stands for IronSource's banner view (ads SDK, not served): stays empty.
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.sdk.BannerListener

class IronSourceBannerLayout(activity: Activity) : FrameLayout(activity) {
    var bannerListener: BannerListener? = null
}
