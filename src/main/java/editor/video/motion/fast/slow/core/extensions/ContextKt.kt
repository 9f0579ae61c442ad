/*
 * Collects Context and SharedPreferences helpers: MediaStore video queries, permission checks,
 * finding the hosting Activity, reading the app label, detecting Google Play services, counters in
 * preferences, and vibration. Both video queries share one projection, filter and sort, so they
 * yield the same columns and rows; one runs through a CursorLoader, the other straight through the
 * ContentResolver.
 */
@file:JvmName("ContextKt")

package editor.video.motion.fast.slow.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.loader.content.CursorLoader

private val VIDEO_PROJECTION = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATA
)

/**
 * The selection DURATION > ? bound to "0" drops zero-length entries and rows come newest first;
 * loadInBackground runs the query synchronously on the calling thread, so keep it off the main
 * thread.
 */
fun Context.videoCursorLoader() = CursorLoader(
        this,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        VIDEO_PROJECTION,
        MediaStore.Video.Media.DURATION + ">? ",
        arrayOf("0"),
        MediaStore.Video.Media.DATE_ADDED + " DESC"
).loadInBackground()

/**
 * ContentResolver.query can return null, and a returned cursor must be closed by the caller.
 */
fun Context.videoCursor() = contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        VIDEO_PROJECTION,
        MediaStore.Video.Media.DURATION + ">? ",
        arrayOf("0"),
        MediaStore.Video.Media.DATE_ADDED + " DESC"
)

fun Context.isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


/**
 * Unwraps ContextWrapper layers recursively until an Activity appears; a chain ending in any other
 * non-wrapper context throws IllegalArgumentException.
 */
val Context.activityContext: Activity
    get() = when (this) {
        is Activity -> this
        is ContextWrapper -> when {
            baseContext is Activity -> baseContext as Activity
            else -> baseContext.activityContext
        }
        else -> throw IllegalArgumentException("Not an activity context")
    }

fun Context.applicationName(): String {
    val packageManager = this.packageManager
    var applicationInfo: ApplicationInfo? = null
    try {
        applicationInfo = packageManager.getApplicationInfo(this.packageName, 0)
    } catch (ignored: PackageManager.NameNotFoundException) {
    }

    // A failed lookup falls back to "(unknown)"; getApplicationLabel is typed CharSequence, hence
    // the cast to String.
    return (applicationInfo?.let { packageManager.getApplicationLabel(it) } ?: "(unknown)") as String
}


/**
 * Any exception, including NameNotFoundException for an absent package, yields false.
 */
fun Context.hasStore(): Boolean = try {
    packageManager.getPackageInfo("com.google.android.gms", 0)
    true
} catch (e: Exception) {
    false
}

/**
 * Reads, adds and writes inside one edit block, which applies asynchronously; with the key absent
 * the value starts from start, so the first call with defaults stores 1.
 */
fun SharedPreferences.incrementLong(key: String, valueIncrement: Long = 1L, start: Long = 0L) {
    edit {
        putLong(key, getLong(key, start) + valueIncrement)
    }
}

fun SharedPreferences.incrementInt(key: String, valueIncrement: Int = 1, start: Int = 0) {
    edit {
        putInt(key, getInt(key, start) + valueIncrement)
    }
}

fun SharedPreferences.boolean(key: String, default: Boolean = false): Boolean {
    return this.getBoolean(key, default)
}

fun SharedPreferences.long(key: String, default: Long = 0L): Long {
    return this.getLong(key, default)
}

fun SharedPreferences.int(key: String, default: Int = 0): Int {
    return this.getInt(key, default)
}


fun Context.dimen(id: Int): Float {
    return resources.getDimension(id)
}


/**
 * The as? cast leaves a null vibrator when the service is missing, so the call then does nothing;
 * duration is in milliseconds, 150 by default.
 */
fun Context.vibrate(duration: Long = 150) {
    // Get instance of Vibrator from current Context
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    // Vibrate for duration milliseconds
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        //deprecated in API 26
        vibrator?.vibrate(duration)
    }
}
