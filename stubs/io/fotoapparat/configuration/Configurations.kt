// Stands for Fotoapparat 2's camera settings (io.fotoapparat:fotoapparat 2.7.0, not served): the selectors
// that pick each parameter from what the camera offers.
package io.fotoapparat.configuration

import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.FpsRangeSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

/**
 * focusMode defaults to null; Fotoapparat's default picks the first available of
 * continuous-picture, auto and fixed focus.
 */
data class CameraConfiguration(
    val flashMode: FlashSelector = off(),
    val focusMode: FocusModeSelector? = null,
    val frameProcessor: ((Frame) -> Unit)? = null,
    val previewFpsRange: FpsRangeSelector = highestFps(),
    val previewResolution: ResolutionSelector = highestResolution(),
    val pictureResolution: ResolutionSelector = highestResolution()
)

data class UpdateConfiguration(val flashMode: FlashSelector? = null)
