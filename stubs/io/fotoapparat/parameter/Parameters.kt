// Stands for Fotoapparat 2's camera parameters (io.fotoapparat:fotoapparat 2.7.0, not served).
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}

/**
 * Only Off and Torch; Fotoapparat's Flash also has On, Auto and AutoRedEye.
 */
sealed class Flash {
    object Off : Flash()
    object Torch : Flash()
}

sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
}

sealed class FocusMode {
    object Fixed : FocusMode()
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
}

data class FpsRange(val min: Int, val max: Int)
