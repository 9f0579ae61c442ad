/*
 * Keeps an in-memory list of a folder's files, sorted by name and passed through a filter, and
 * reads and writes files by name through the fabric. The folder is listed at construction and
 * after each delete. Files written through openOutputStream are appended to the list on close,
 * without relisting. elementsReady is a hook that subclasses override to react to each fresh
 * listing.
 */
package editor.video.motion.fast.slow.core.storage

import editor.video.motion.fast.slow.core.extensions.deleteFile

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

open class FileStorage(
    val parent: File,
    val fileFabric: FileFabric,
    val filter: (File) -> Boolean
) {
    var files: List<File> = listOf()

    init {
        createIfNeeded()
        calculateElements()
    }

    private fun createIfNeeded() {
        parent.mkdirs()
    }

    fun calculateElements() {
        // listFiles returns null if the folder is missing or unreadable, which gives an empty
        // list. Sorting happens before filtering, so for example "b", "a" ends up as a, b.
        files = parent.listFiles().let { array ->
            array?.apply { if (isNotEmpty()) sortBy { it.name } }?.filter(filter)?.toMutableList() ?: emptyList()
        }
        elementsReady()
    }

    /**
     * This also runs from init, before any subclass initializers.
     */
    open fun elementsReady() = Unit

    fun getLastFile() = files.lastOrNull()

    @Synchronized
    fun contains(id: String) = files.any { id == it.name }

    @Synchronized
    fun openOutputStream(id: String): OutputStream {
        // createFile puts an empty file on disk at once, and FileOutputStream truncates it. Until
        // the stream is closed, the file is missing from files and contains() returns false for
        // it.
        fileFabric.createFile(id).let { file ->
            file.parentFile.mkdirs()
            return object : FileOutputStream(file) {
                override fun close() {
                    try {
                        super.close()
                    } finally {
                        // Runs in finally, so the entry is added even if closing throws.
                        files = files + file
                    }
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the file is missing. The caller owns the returned
     * stream and must close it.
     */
    fun openInputStream(id: String): InputStream? {
        return try {
            FileInputStream(fileFabric.getFile(id))
        } catch (e: FileNotFoundException) {
            null
        }
    }

    @Synchronized
    fun delete(id: String): Boolean = fileFabric.getFile(id).let { file ->
        try {
            // Relisting in finally keeps the list in step with the disk even if deletion throws.
            file.deleteFile()
        } finally {
            calculateElements()
        }
    }

    @Synchronized
    open fun deleteAll(){
        try {
            // If the folder is gone afterwards, listFiles yields null and the list becomes empty.
            parent.deleteFile()
        } finally {
            calculateElements()
        }
    }

    /**
     * Counts the cached list, not the files currently on disk.
     */
    fun size() = files.size

}
