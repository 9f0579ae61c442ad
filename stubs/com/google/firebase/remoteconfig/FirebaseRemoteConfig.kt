// Stands for Firebase Remote Config (no Google services here): holds the defaults; a fetch fails, so the
// defaults stay in force.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, Any> = emptyMap()

    fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {}

    fun setDefaults(defaults: Map<String, Any>) {
        this.defaults = defaults
    }

    fun fetch(cacheExpirationSeconds: Long): Task<Void?> = Task(IllegalStateException("no remote config here"))

    /**
     * Always false here; Firebase gives true when fetched values were activated.
     */
    fun activateFetched(): Boolean = false

    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
