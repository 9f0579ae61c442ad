/*
 * Creates and resolves files inside one parent folder, making the folder first whenever a file is
 * created. Subclasses can change generated names through id() and suffix(). A null suffix gives
 * createTempFile's default ".tmp".
 */
package editor.video.motion.fast.slow.core.storage

import java.io.File
import java.util.UUID

open class FileFabric(val parent: File) {

    fun createTempFile() = createTempFile(parent, id(), suffix())

    private fun createTempFile(parent: File, id: String, suffix: String? = null) =
        parent.apply { mkdirs() }.let { File.createTempFile(id, suffix, parent) }

    open fun id() = UUID.randomUUID().toString()

    /**
     * createNewFile leaves an existing file with that name untouched and still returns its File.
     */
    fun createFile(id: String) = File(parent.apply { mkdirs() }, id).apply { createNewFile() }

    fun getFile(id: String) = File(parent, id)

    open fun suffix(): String? = null

}
