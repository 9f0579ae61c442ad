/*
 * Tone settings and channel gains are fixed at construction, and only the mix strength changes
 * afterwards, through setIntensity.
 */
package com.lordevio.core.filter.effects

import com.lordevio.core.filter.adjust.ColorAdjustFilter
import com.lordevio.core.filter.shader.intensity.IntensityFilter

/** A fixed colour grade (a [ColorAdjustFilter] with a gain per channel) that can be laid on at part strength. */
open class ColorGradeEffect(
    brightness: Float, contrast: Float, saturation: Float, red: Float, green: Float, blue: Float
) : ColorAdjustFilter(), IntensityFilter {

    init {
        this.brightness = brightness
        this.contrast = contrast
        this.saturation = saturation
        // gain multiplies the shader's rgb, so indices 0, 1 and 2 are red, green and blue.
        gain[0] = red
        gain[1] = green
        gain[2] = blue
    }

    /**
     * The value reaches the mixture uniform unclamped: 0.5 gives half the grade.
     */
    override fun setIntensity(intensity: Float) {
        mix = intensity
    }

    fun getIntensity() = mix
}
