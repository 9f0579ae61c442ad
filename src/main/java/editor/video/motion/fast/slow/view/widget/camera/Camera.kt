/*
 * Defines the front and back lenses as the only two camera choices, each pairing a Fotoapparat
 * lens selector with its capture configuration. Both turn flash off, use the highest preview fps,
 * preview at the highest resolution (wide ratio first, then standard), and take pictures at the
 * middle size by area. They differ only in focus preference and the back lens's empty frame
 * processor. Callers pick Front or Back and read lensPosition and configuration from the same
 * object, and isFront/isBack test identity against these singletons.
 */
package editor.video.motion.fast.slow.view.widget.camera

import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.off
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.standardRatio
import io.fotoapparat.selector.wideRatio

sealed class Camera(
        val lensPosition: LensPositionSelector,
        val configuration: CameraConfiguration) {

    fun isFront() = this == Front

    fun isBack() = this == Back

    object Front : Camera(front(), CameraConfiguration(
            flashMode = off(),
            focusMode = firstAvailable(fixed(), autoFocus()),
            previewFpsRange = highestFps(),
            // Picks the middle resolution by area
            pictureResolution = firstAvailable(
                    wideRatio({
                        /**
                         * Sizes are sorted largest first and the first half is dropped. With 5
                         * sizes, drop(2) leaves the 3rd largest. With 4 sizes, drop(2) also gives
                         * the 3rd, which is the smaller of the two middle sizes. For any non-empty
                         * list, drop(size / 2) leaves at least one element.
                         */
                        sortedByDescending { it.area }.let { sorted -> sorted.drop(sorted.size / 2).firstOrNull() }
                                ?: first()
                    }), standardRatio({
                sortedByDescending { it.area }.let { sorted -> sorted.drop(sorted.size / 2).firstOrNull() } ?: first()
            })),
            previewResolution = firstAvailable(wideRatio(highestResolution()), standardRatio(highestResolution()))
    ))

    object Back : Camera(back(), CameraConfiguration(
            flashMode = off(),
            focusMode = firstAvailable(continuousFocusPicture(), autoFocus()),
            frameProcessor = {
            },
            previewFpsRange = highestFps(),
            // Picks the middle resolution by area
            pictureResolution = firstAvailable(
                    wideRatio({
                        sortedByDescending { it.area }.let { sorted -> sorted.drop(sorted.size / 2).firstOrNull() }
                                ?: first()
                    }), standardRatio({
                sortedByDescending { it.area }.let { sorted -> sorted.drop(sorted.size / 2).firstOrNull() } ?: first()
            })),
            previewResolution = firstAvailable(wideRatio(highestResolution()), standardRatio(highestResolution()))
    ))
}
