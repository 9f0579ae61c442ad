// Stands for Firebase Cloud Messaging (no Google services here): topics are not subscribed anywhere.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    /**
     * These return nothing here, while Firebase returns a Task.
     */
    fun subscribeToTopic(topic: String) {}

    fun unsubscribeFromTopic(topic: String) {}

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
