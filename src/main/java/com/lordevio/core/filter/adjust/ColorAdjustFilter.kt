/*
 * Sets its five shader uniforms from plain fields on every draw, so a changed field shows on the
 * next frame drawn. The shader applies contrast around 0.5, then brightness, then saturation
 * against luma, then gain. It clamps the result to 0..1 and blends it with the untouched colour by
 * the mixture uniform; alpha passes through unchanged.
 */
package com.lordevio.core.filter.adjust

import com.lordevio.core.filter.Filter2
import editor.video.motion.fast.slow.filter.filters.FRAGMENT_HEADER
import editor.video.motion.fast.slow.filter.setFloat
import editor.video.motion.fast.slow.filter.setFloatVec3

/**
 * Brightness (-1..1, added), contrast (0..2, around mid grey) and saturation (0..2, 0 is grey), then a gain per
 * channel, laid over the frame at [mix] strength. The defaults leave the frame as it is.
 */
open class ColorAdjustFilter : Filter2(fragmentShader = FRAGMENT_SHADER) {

    var brightness = 0f
    var contrast = 1f
    var saturation = 1f
    protected val gain = floatArrayOf(1f, 1f, 1f)
    protected var mix = 1f

    /**
     * Only the three tone fields are checked; gain and mix play no part in the answer.
     */
    val isDefault get() = brightness == 0f && contrast == 1f && saturation == 1f

    override fun onDraw() {
        setFloat(getHandle("brightness"), brightness)
        setFloat(getHandle("contrast"), contrast)
        setFloat(getHandle("saturation"), saturation)
        setFloatVec3(getHandle("gain"), gain)
        setFloat(getHandle("mixture"), mix)
    }

    companion object {
        /**
         * Example: red 0.8 with contrast 1.2 and brightness 0.1 becomes (0.8 - 0.5) * 1.2 + 0.5 +
         * 0.1 = 0.96 before saturation and gain.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform float brightness;
uniform float contrast;
uniform float saturation;
uniform vec3 gain;
uniform float mixture;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 c = (color.rgb - 0.5) * contrast + 0.5 + brightness;
    c = mix(vec3(luma(c)), c, saturation) * gain;
    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), mixture), color.a);
}
"""
    }
}
