/*
 * Chooses folders for public media and for app storage by trying candidates in order until one
 * exists. Media tries DCIM/appName on shared storage, then the app's media dirs, then app-specific
 * DCIM dirs, then internal filesDir. App storage tries appName at the external storage root, then
 * filesDir. Each candidate must be on mounted storage and exist after mkdirs.
 */
package editor.video.motion.fast.slow.core.storage

import android.content.Context
import android.os.Build
import android.os.Environment

import androidx.core.content.ContextCompat

import java.io.File

object FileHelper {

    fun getMediaDirectory(context: Context, appName: String): File {
        val external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if (isExternalStorageWritable(external)) {
            val file = File(external, appName)
            if (mkAndExist(file)) return file
        }
        // externalMediaDirs exists only from API 21, and entries are null for volumes that are
        // unavailable.
        if (Build.VERSION.SDK_INT >= 21) {
            for (dir in context.externalMediaDirs) {
                if (dir != null && isAvailable(dir)) return dir
            }
        }
        // The returned array can hold null entries for volumes that are not ready, hence the null
        // check.
        val dirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)
        for (dir in dirs) {
            if (dir != null && isAvailable(dir)) return dir
        }
        // This internal folder is returned without any checks, as the last resort.
        return getPrivateStorageDir(context)
    }

    /**
     * Storage that is not mounted counts as unavailable; only mounted storage
     * is checked by creating the folder.
     */
    private fun isAvailable(file: File): Boolean {
        if (isExternalStorageWritable(file)) return mkAndExist(file)
        return false
    }

    private fun mkAndExist(file: File): Boolean {
        return try {
            // mkdirs returns false when the folder already exists, so existence decides the result
            // rather than mkdirs' return value.
            file.mkdirs()
            file.exists()
        } catch (e: Exception){
            e.printStackTrace()
            false
        }
    }

    private fun getPrivateStorageDir(context: Context): File {
        return context.filesDir
    }

    fun getAppStorageDir(context: Context, appName: String): File {
        val external = Environment.getExternalStorageDirectory()
        if (isAvailable(external)) {
            val file = File(external, appName)
            if (mkAndExist(file)) return file
        }
        return getPrivateStorageDir(context)
    }

    private fun isExternalStorageWritable(external: File): Boolean {
        // From API 21 the state of the given file's volume is checked. Before that, only the
        // primary external storage state is checked, whatever file is passed.
        return if (Build.VERSION.SDK_INT >= 21) {
            Environment.getExternalStorageState(external) == Environment.MEDIA_MOUNTED
        } else {
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }
    }
}
