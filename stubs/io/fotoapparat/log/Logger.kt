// Stands for Fotoapparat 2's logging (io.fotoapparat:fotoapparat 2.7.0, not served).
package io.fotoapparat.log

import android.util.Log

interface Logger {
    fun log(message: String)
}

fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}
