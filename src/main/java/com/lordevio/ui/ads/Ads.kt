/*
 * Names the ad placements as constants, so callers pass the same placement strings.
 */
package com.lordevio.ui.ads

/** The placements this program shows ads in. */
class Ads {
    companion object {
        const val PROCESSING_PLACE = "processing"
    }
}
