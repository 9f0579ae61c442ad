// Stands for Fotoapparat 2's picture results (io.fotoapparat:fotoapparat 2.7.0, not served): the stand-in
// camera's picture is a plain grey frame of the chosen size, ready at once.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.parameter.Resolution
import java.io.File

/**
 * whenAvailable runs the callback at once on the caller's thread, unlike Fotoapparat's, which
 * delivers later on the main thread.
 */
class PendingResult<T>(private val value: T?) {
    fun whenAvailable(callback: (T?) -> Unit) = callback(value)
}

class PhotoResult(private val size: Resolution) {
    private fun frame(size: Resolution) =
        Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    fun saveToFile(file: File): PendingResult<Unit> {
        file.outputStream().use { frame(size).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return PendingResult(Unit)
    }

    fun toBitmap(sizeTransformer: (Resolution) -> Resolution = { it }) =
        PendingResult(BitmapPhoto(frame(sizeTransformer(size)), 0))
}
