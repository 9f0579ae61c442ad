// Stands for Fotoapparat 2's camera (io.fotoapparat:fotoapparat 2.7.0, not served). There is no camera device
// here: the stand-in is one back lens without flash, whose pictures are plain grey frames at the picture
// resolution its configuration selects; results are delivered at once.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class Fotoapparat(
    context: Context,
    view: CameraView,
    focusView: FocusView? = null,
    private val logger: Logger,
    lensPosition: LensPositionSelector,
    private var cameraConfiguration: CameraConfiguration
) {
    fun start() = logger.log("start")

    fun stop() = logger.log("stop")

    fun isAvailable(selector: LensPositionSelector): Boolean = selector(LENSES) != null

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        this.cameraConfiguration = cameraConfiguration
    }

    fun updateConfiguration(configuration: UpdateConfiguration) {
        configuration.flashMode?.let { cameraConfiguration = cameraConfiguration.copy(flashMode = it) }
    }

    fun getCapabilities() = PendingResult(Capabilities(flashModes = setOf(Flash.Off)))

    fun autoFocus(): Fotoapparat = this

    fun takePicture() = PhotoResult(cameraConfiguration.pictureResolution(PICTURE_SIZES) ?: PICTURE_SIZES.first())

    companion object {
        private val LENSES = listOf(LensPosition.Back)
        private val PICTURE_SIZES = listOf(
            Resolution(640, 480), Resolution(1280, 960), Resolution(1280, 720), Resolution(1920, 1080)
        )
    }
}
