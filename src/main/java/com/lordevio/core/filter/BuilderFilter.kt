/*
 * Shows an effect in a GPUImage view by turning each of the builder's passes into a GPUImage
 * filter, chained in pass order by GPUImageFilterGroup. Each Pass renames Filter2's shader names
 * to GPUImage's. It hands the Filter2 GPUImage's linked program, forwards the output size and sets
 * the pass's uniforms before every draw. Animated passes get the seconds since the Pass was made.
 */
package com.lordevio.core.filter

import android.os.SystemClock
import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * An effect drawn by GPUImage (the still preview of the store): one GPUImage filter for each pass of the
 * builder, running the pass's own shaders under GPUImage's names and setting its uniforms before each draw.
 * Animated effects are given the time since the filter was made.
 */
class BuilderFilter(builder: FilterBuilder) : GPUImageFilterGroup(builder.passes().map { Pass(it) }) {

    // Filter2's attribute and sampler names are renamed to GPUImage's, so GPUImage's own attribute
    // and texture binding reaches these shaders.
    private class Pass(private val filter: Filter2) : GPUImageFilter(
        filter.vertexShader.replace("aPosition", "position").replace("aTextureCoord", "inputTextureCoordinate"),
        filter.fragmentShader.replace("sTexture", "inputImageTexture")
    ) {
        private val start = SystemClock.uptimeMillis()

        override fun onInit() {
            super.onInit()
            // sharedProgram must be set before setup(), so that setup takes GPUImage's linked
            // program instead of compiling a second one.
            filter.sharedProgram = program
            filter.setup()
        }

        override fun onOutputSizeChanged(width: Int, height: Int) {
            super.onOutputSizeChanged(width, height)
            filter.setFrameSize(width, height)
        }

        override fun onDrawArraysPre() {
            (filter as? AnimatedFilterBuilder)?.setTime((SystemClock.uptimeMillis() - start) / 1000f)
            // Sets this pass's uniforms on the program just before GPUImage draws.
            filter.onDraw()
        }

        override fun onDestroy() {
            // release() runs while sharedProgram is still set, so it does not delete the program
            // GPUImage owns. Resetting it afterwards makes a later setup() link its own program.
            filter.release()
            filter.sharedProgram = 0
            super.onDestroy()
        }
    }
}
