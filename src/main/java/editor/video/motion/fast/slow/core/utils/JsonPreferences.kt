/*
 * Base class that stores objects in SharedPreferences as Gson JSON strings. An explicit Type keeps
 * generic parameters intact through both serialization and parsing.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.SharedPreferences

import com.google.gson.Gson

import java.lang.reflect.Type

abstract class JsonPreferences(val gson: Gson, val preferences: SharedPreferences) {

    fun <T> saveObject(key: String, obj: T?, type: Type) {
        preferences.edit().run {
            // A null object removes the key, so getObject returns null for it.
            if (obj != null) {
                putString(key, gson.toJson(obj, type))
            } else {
                remove(key)
            }
            apply()
        }
    }

    fun <T> getObject(key: String, type: Type): T? {
        val temp = preferences.getString(key, null)
        return if (temp != null) {
            // Parses with the caller's Type, and the result is treated as T without a check. The
            // Type should match the one used in saveObject.
            gson.fromJson(temp, type)
        } else {
            null
        }
    }
}
