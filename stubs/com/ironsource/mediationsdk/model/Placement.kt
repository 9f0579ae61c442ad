// Stands for IronSource's ad placement (ads SDK, not served).
package com.ironsource.mediationsdk.model

class Placement(val placementName: String, val rewardName: String, val rewardAmount: Int)
