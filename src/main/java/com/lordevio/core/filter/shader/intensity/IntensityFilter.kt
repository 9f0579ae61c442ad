/*
 * Implementers decide how the value is used; nothing here limits it to 0..1.
 */
package com.lordevio.core.filter.shader.intensity

/** An effect that can be laid over the frame at part strength: 0 shows the frame as it is, 1 the full effect. */
interface IntensityFilter {
    fun setIntensity(intensity: Float)
}
