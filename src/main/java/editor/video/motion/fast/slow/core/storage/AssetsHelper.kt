/*
 * Turns files bundled in the app's assets into real files in a FileFabric's folder, so callers get
 * a filesystem path instead of an asset stream. The public copy methods only pick an asset path
 * under "resources/" and pass it to the private routine that does the copy.
 */
package editor.video.motion.fast.slow.core.storage

import android.content.res.AssetManager
import android.net.Uri

import androidx.annotation.VisibleForTesting

import java.io.FileOutputStream

class AssetsHelper(private val fabric: FileFabric, private val assets: AssetManager) {

    fun copyFrameToFile(name: String): String {
        return copyResourceToFile(name, getFramePath(name))
    }

    fun copyResourceToFile(name: String): String {
        return copyResourceToFile(name, getResourcePath(name))
    }

    @VisibleForTesting
    fun copyTestToFile(name: String): String {
        return copyResourceToFile(name, getTestPath(name))
    }

    /**
     * Opens the asset, creates a target named after the asset and streams the bytes across. Both
     * streams are closed even if copying throws. An existing file with that name is overwritten,
     * because FileOutputStream opens without append. The result is the new file's path.
     */
    private fun copyResourceToFile(name: String, path: String): String {
        return assets.open(path).use { from ->
            fabric.createFile(name).let { to ->
                FileOutputStream(to).use { cacheFile ->
                    from.copyTo(cacheFile)
                }
                to.path
            }
        }
    }

    private fun getFramePath(name: String): String = "resources/frames/$name"

    private fun getResourcePath(name: String): String = "resources/$name"

    fun getImageUri(name: String): Uri? = Uri.parse("file:///android_asset/resources$name")

    @VisibleForTesting
    private fun getTestPath(name: String): String = "resources/$name"
}
