/*
 * Turns camera photos into upright preview bitmaps. preview picks a rotation from rotationDegrees
 * and camera facing, then rotate applies it, mirroring front shots, and frees the source;
 * previewAsync wraps the same work in a Single with schedulers from withSchedulers.
 */
@file:JvmName("BitmapKt")

package editor.video.motion.fast.slow.core.extensions

import android.graphics.Bitmap
import android.graphics.Matrix

import io.fotoapparat.result.BitmapPhoto
import io.reactivex.Single
import io.reactivex.internal.operators.observable.withSchedulers

fun BitmapPhoto.preview(isFront: Boolean): Bitmap = bitmap.rotate(
        when {
            // Front camera: 0 or 180 turns 270 degrees, any other value -90; the back camera uses
            // 90 and -270 instead.
            isFront -> when (rotationDegrees) {
                0, 180 -> 270f
                else -> -90f
            }
            else -> when (rotationDegrees) {
                0, 180 -> 90f
                else -> -270f
            }
        },
        isFront
)

fun BitmapPhoto.previewAsync(isFront: Boolean): Single<Bitmap> = Single
        .fromCallable {
            preview(isFront)
        }
        .withSchedulers()


fun Bitmap.rotate(degrees: Float, flip: Boolean): Bitmap {
    val matrix = Matrix().apply {
        postRotate(degrees)
        if (flip) preScale(1f, -1f)
    }
    val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // createBitmap may return the receiver itself when nothing changes, so only a distinct result
    // triggers recycling; afterwards the receiver must not be used.
    if (rotatedBitmap != this) {
        this.recycle()
    }
    return rotatedBitmap
}
