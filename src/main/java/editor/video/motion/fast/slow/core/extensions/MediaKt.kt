/*
 * Media helpers: metadata reads through MediaMetadataRetriever, a video's aspect and format,
 * EXIF-based photo rotation, gallery scanning and file cleanup. Every metadata read goes through
 * read(), which opens one retriever, applies the block and always releases it. It falls back to
 * the caller's default on a null path, a null answer or any exception. getAspect makes the
 * rotation, width and height reads separately, each opening the file anew.
 */
package editor.video.motion.fast.slow.core.extensions

import android.content.Context
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import editor.video.motion.fast.slow.core.data.entities.ResolutionRatio
import editor.video.motion.fast.slow.ffmpeg.dictionary.Transpose
import editor.video.motion.fast.slow.ffmpeg.entity.RatioFormat
import java.io.File

/**
 * Facts of a media file as the platform's MediaMetadataRetriever reports them; a file it can't read
 * gives the default.
 */
object Media {

    /**
     * Generic so one helper serves Long, Int and Boolean reads, with the default standing in for
     * every kind of failure.
     */
    private fun <T> read(path: String?, default: T, block: (MediaMetadataRetriever) -> T?): T {
        path ?: return default
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            block(retriever) ?: default
        } catch (e: Exception) {
            default
        } finally {
            // Runs on success and on failure alike; the block's value is already computed by then.
            retriever.release()
        }
    }

    fun duration(input: String, default: Long): Long =
        read(input, default) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() }

    /**
     * Only the URI's path is read, so this suits file URIs; a path that can't be opened gives the
     * default.
     */
    fun duration(uri: Uri, default: Long): Long = uri.path?.let { duration(it, default) } ?: default

    fun duration(uri: Uri?): Long = uri?.let { duration(it, 0L) } ?: 0L

    fun hasAudio(input: String): Boolean =
        read(input, false) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes" }

    fun rotation(context: Context, uri: Uri): Int =
        read(uri.path, 0) { it.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) }

    fun width(context: Context, uri: Uri): Int =
        read(uri.path, 0) { it.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) }

    fun height(context: Context, uri: Uri): Int =
        read(uri.path, 0) { it.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) }

    /**
     * Width over height as shown, so a clip turned by 90 or 270 degrees swaps them.
     */
    fun getAspect(context: Context, uri: Uri): Float {
        // Example: a 1920x1080 clip with rotation 90 reads as 1080 wide and 1920 high, giving an
        // aspect of 0.5625; 270 swaps the same way, and 180 does not swap.
        val turned = rotation(context, uri) % 180 != 0
        val width = if (turned) height(context, uri) else width(context, uri)
        val height = if (turned) width(context, uri) else height(context, uri)
        // Height is 0 when it couldn't be read, so 1 (square) is returned instead of dividing by
        // zero.
        return if (height == 0) 1f else width.toFloat() / height
    }

    /**
     * The turn of a photo in degrees after its EXIF orientation.
     */
    fun getOrientation(path: String): Int = when (File(path).exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    fun ratioFormat(context: Context, uri: Uri): RatioFormat {
        // Exactly 1, which includes the unreadable case, counts as square.
        val aspect = getAspect(context, uri)
        return when {
            aspect > 1f -> RatioFormat.HORIZONTAL
            aspect < 1f -> RatioFormat.VERTICAL
            else -> RatioFormat.SQUARE
        }
    }
}

/**
 * Missing and non-numeric metadata both become 0.
 */
fun MediaMetadataRetriever.int(key: Int): Int = extractMetadata(key)?.toIntOrNull() ?: 0

fun MediaMetadataRetriever.long(key: Int): Long = extractMetadata(key)?.toLongOrNull() ?: 0L

/**
 * Lets the gallery see a finished video.
 */
fun addToMedia(file: File, context: Context) {
    MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
}

@JvmName("fileAddToMedia")
fun File.addToMedia(context: Context) = addToMedia(this, context)

/**
 * False for a file that doesn't exist; a folder is removed together with everything in it.
 */
fun File.deleteFile(): Boolean = exists() && deleteRecursively()

/**
 * A null URI or a URI without a path gives false.
 */
fun deleteFile(uri: Uri?): Boolean = uri?.path?.let { File(it).deleteFile() } ?: false

/**
 * Removes the empty files a failed or stopped step leaves in this folder.
 */
fun File.deleteEmpty() {
    // listFiles() is null when this is not a readable folder, and then nothing happens. Only plain
    // files of length 0 are removed, and subfolders are left alone.
    listFiles()?.filter { it.isFile && it.length() == 0L }?.forEach { it.delete() }
}

fun File.deleteFilesInside() {
    // The folder itself stays; each child, including whole subfolders, is removed.
    listFiles()?.forEach { it.deleteRecursively() }
}

val File.exifOrientation: Int
    get() = try {
        // An unreadable file, or one without the tag, reads as normal orientation, so
        // getOrientation gives 0 and transpose gives -1 for it.
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: Exception) {
        ExifInterface.ORIENTATION_NORMAL
    }

/**
 * The ffmpeg transpose that turns a photo upright after its EXIF orientation; -1 when it stands
 * upright already.
 */
fun File?.transpose(): Int = when (this?.exifOrientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> Transpose.CLOCKWISE_90
    ExifInterface.ORIENTATION_ROTATE_180 -> Transpose.COUNTER_CLOCKWISE_90
    ExifInterface.ORIENTATION_ROTATE_270 -> Transpose.CLOCKWISE_90_AND_VERTICAL_FLIP
    else -> -1
}

fun File?.ratio(): ResolutionRatio {
    this ?: return ResolutionRatio.OTHER
    // With inJustDecodeBounds set, only the size is read and no pixels are loaded; outWidth and
    // outHeight are what getFinishRatio receives.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    return ResolutionRatio.getFinishRatio(options.outWidth, options.outHeight)
}
