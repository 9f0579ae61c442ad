/*
 * A FrameLayout that inflates a camera layout and runs a Fotoapparat session for preview, capture,
 * lens switching and torch control. Construction inflates the layout before building the session,
 * because the session is bound to the inflated cameraView and focus views, and preview starts at
 * once. currentCamera is the shared state: it picks the lens and configuration and marks
 * front-camera previews. toggleCamera and toggleFlash return listeners for buttons, adjustViews
 * sets those buttons' visibility from device support, and onStart and onStop pass the lifecycle to
 * the session.
 */
package editor.video.motion.fast.slow.view.widget.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.FrameLayout

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.previewAsync
import editor.video.motion.fast.slow.core.extensions.show

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch
import io.reactivex.Single

import kotlinx.android.synthetic.main.layout_custom_camera.view.cameraView
import kotlinx.android.synthetic.main.layout_custom_camera.view.focus

import java.io.File

class CustomCameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned only in initFotoapparat; every other method relies on it being set.
     */
    private lateinit var fotoapparat: Fotoapparat
    private var currentCamera: Camera = Camera.Back
    private val switchAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.button_rotate)

    /**
     * Inflation must come first, since initFotoapparat reads cameraView and focus from the
     * inflated layout.
     */
    init {
        inflateView()
        initFotoapparat()
    }

    /**
     * Calling this again builds a new session for currentCamera, replaces the field and starts it.
     */
    fun initFotoapparat() {
        fotoapparat = Fotoapparat(
            context = context,
            view = cameraView,
            focusView = focus,
            logger = logcat(),
            lensPosition = currentCamera.lensPosition,
            cameraConfiguration = currentCamera.configuration
        )
        initCamera()
    }

    private fun initCamera() {
        fotoapparat.start()
        cameraView.show()
    }

    private fun inflateView() {
        inflate(context, R.layout.layout_custom_camera, this)
    }

    /**
     * The full picture is saved to target, while a separate bitmap scaled to the view feeds the
     * callback; if the bitmap is null, the callback is never called.
     */
    fun takePhoto(target: File, callback: (Single<Bitmap>) -> Unit) {
        val result = fotoapparat.autoFocus().takePicture()
        result.saveToFile(target)
        result.toBitmap(scaled(cameraView, 0.5f))
            .whenAvailable {
                it?.previewAsync(currentCamera.isFront())?.let(callback)
            }
    }

    /**
     * Example: a 4000x3000 input with a 1000 px tall view gives ratio 0.25 and 1000x750. An input
     * no taller than the view keeps ratio 1, and a null or zero-height view falls back to
     * defaultScaleFactor.
     */
    @Suppress("SameParameterValue")
    fun scaled(target: View?, defaultScaleFactor: Float): (Resolution) -> Resolution =
        { inputResolution ->
            var ratio = defaultScaleFactor

            val inputSize = if (inputResolution.height > inputResolution.width) inputResolution.height else inputResolution.width

            if (target != null && target.height > 0) {
                if (inputSize > target.height) {
                    ratio = target.height / inputSize.toFloat()
                } else {
                    ratio = 1f
                }
            }

            val result = Resolution(
                width = (inputResolution.width * ratio).toInt(),
                height = (inputResolution.height * ratio).toInt()
            )

            result
        }

    private fun changeCamera() {
        currentCamera = when (currentCamera) {
            Camera.Front -> Camera.Back
            Camera.Back -> Camera.Front
        }

        fotoapparat.switchTo(
            lensPosition = currentCamera.lensPosition,
            cameraConfiguration = currentCamera.configuration
        )
    }

    /**
     * With isOn, torch is used only if available, otherwise off; turning off always sets off.
     */
    private fun changeFlash(isOn: Boolean) {
        val config = UpdateConfiguration(
            flashMode = if (isOn) firstAvailable(
                torch(),
                off()
            ) else off()
        )
        fotoapparat.updateConfiguration(config)
    }

    /**
     * The views are adjusted after the switch because the new lens may differ in torch support.
     */
    fun toggleCamera(flash: View?, switchCamera: View?): (View) -> Unit =
        {
            switchCamera?.startAnimation(switchAnimation)
            changeCamera()
            adjustViews(flash = flash, switchCamera = switchCamera)

        }

    fun toggleFlash(): (CompoundButton, Boolean) -> Unit =
        { _: CompoundButton, isOn: Boolean ->
            changeFlash(isOn)
        }

    /**
     * Shows the flash and camera switch buttons only when the device supports them.
     */
    fun adjustViews(flash: View?, switchCamera: View?) {
        // Flash visibility is set later, when capabilities arrive, while the switch button below
        // is set at once.
        fotoapparat.getCapabilities().whenAvailable {
            val supportFlash = it?.flashModes?.contains(Flash.Torch) ?: false
            flash?.show(supportFlash)
        }
        val available = fotoapparat.isAvailable(front())
        switchCamera?.show(available)
    }

    fun onStart() {
        fotoapparat.start()
    }

    fun onStop() {
        fotoapparat.stop()
    }
}
