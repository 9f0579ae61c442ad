/*
 * Turns a URI into a file path. File URIs and those with no scheme give their own path, other URIs
 * are looked up in the content resolver's DATA column, and getTrackPath falls back to copying the
 * stream into the cache folder.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * File paths for the URIs other apps hand over.
 */
object PathHelper {

    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path
        else -> try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                // Only the first row counts; a cursor with no rows, a null cursor or any exception
                // gives null.
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A track with no file of its own is copied to the cache first.
     */
    fun getTrackPath(context: Context, uri: Uri): File? {
        getPath(context, uri)?.let { return File(it) }
        return try {
            // Only the text after the last '/' is kept, and "audio" stands in when the URI has no
            // segment; a later track with the same name overwrites this cached file.
            val file = File(context.cacheDir, "track_" + (uri.lastPathSegment ?: "audio").substringAfterLast('/'))
            // A null stream returns null before the file is returned.
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }
}
