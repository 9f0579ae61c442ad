// Stand-in for MyTracker (the com.my.tracker analytics SDK, not served): program A's calls only.
// Events are dropped; nothing is sent anywhere.
package com.my.tracker

object MyTracker {
    @JvmStatic
    fun trackEvent(name: String) {
    }

    @JvmStatic
    fun trackEvent(name: String, attributes: Map<String, String>?) {
    }
}
