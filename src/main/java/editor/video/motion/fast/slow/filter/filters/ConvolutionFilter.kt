/*
 * Weights the 3 by 3 neighbourhood of each pixel by kernel, a filter-owned array, and clamps the
 * sum to 0 to 1.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.setUniformMatrix3f

/** A 3 by 3 convolution of the frame; the [kernel] (column by column) is an emboss by default. */
open class ConvolutionFilter(val kernel: FloatArray = EMBOSS.copyOf()) : TexelFilter(FRAGMENT_SHADER) {

    override fun onDraw() {
        // Runs TexelFilter's own per-draw work before the kernel is uploaded.
        super.onDraw()
        // kernel is sent on every draw, so edits take effect on the next frame. It must hold nine
        // floats.
        setUniformMatrix3f(getHandle("convolutionMatrix"), kernel)
    }

    companion object {
        /**
         * The weights add up to 1, so flat areas keep their colour and only edges turn light or
         * dark.
         */
        val EMBOSS = floatArrayOf(-2f, -1f, 0f, -1f, 1f, 1f, 0f, 1f, 2f)

        /**
         * convolutionMatrix[x][y] is column x, row y. With the column-by-column order, kernel[x *
         * 3 + y] weights the pixel offset by x − 1 texels across and y − 1 along y. Alpha is
         * always 1.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
uniform mediump mat3 convolutionMatrix;
void main() {
    vec3 sum = vec3(0.0);
    for (int x = 0; x < 3; x++) {
        for (int y = 0; y < 3; y++) {
            vec2 offset = vec2(float(x) - 1.0, float(y) - 1.0) * texel;
            sum += texture2D(sTexture, vTextureCoord + offset).rgb * convolutionMatrix[x][y];
        }
    }
    gl_FragColor = vec4(clamp(sum, 0.0, 1.0), 1.0);
}
"""
    }
}
