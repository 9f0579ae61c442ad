/*
 * Glide transformation chosen by a photo's EXIF orientation. Its output depends on
 * exifOrientation, so the cache key, equals and hashCode all include it. Glide therefore caches
 * photos with different orientations separately and treats two instances with the same orientation
 * as one transformation.
 */
package editor.video.motion.fast.slow.core.utils

import android.graphics.Bitmap
import android.media.ExifInterface
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Fits a stop-motion photo to its preview as the frames gallery shows it: a photo turned on its
 * side by its EXIF orientation fills the view (centre crop), any other is fitted whole.
 */
class PhotoPreviewTransformation(private val exifOrientation: Int) : BitmapTransformation() {

    /**
     * Only the two side-turned values crop; 180-degree, mirrored and normal values are fitted
     * whole.
     */
    private val isTurned: Boolean
        get() = exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                exifOrientation == ExifInterface.ORIENTATION_ROTATE_270

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (isTurned) TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        else TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The orientation's decimal digits are appended to the class name before hashing, so each
        // orientation gets its own disk-cache entry.
        messageDigest.update("$ID$exifOrientation".toByteArray())
    }

    override fun equals(other: Any?) = other is PhotoPreviewTransformation && other.exifOrientation == exifOrientation

    /**
     * Built from the same two parts as the cache key, so instances that are equal have equal
     * hashes.
     */
    override fun hashCode() = ID.hashCode() * 31 + exifOrientation

    companion object {
        private const val ID = "editor.video.motion.fast.slow.core.utils.PhotoPreviewTransformation"
    }
}
