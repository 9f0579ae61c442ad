/*
 * The shader runs on negated time. The saturation factor swings between 0.2 and 1.8, four times as
 * fast as the rotateHue argument, which swings between -0.8 and 0.8.
 */
package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FilterTimable
import editor.video.motion.fast.slow.filter.filters.TIME_HEADER

/** Colour pulse: saturation swells and fades and the hues sway. */
class ColorPulseEffect : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        /**
         * A saturation factor above 1 can push channels outside 0..1, hence the clamp before the
         * hue turn.
         */
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 pulsed = clamp(mix(vec3(luma(color.rgb)), color.rgb, 1.0 + 0.8 * sin(t * 4.0)), 0.0, 1.0);
    gl_FragColor = vec4(rotateHue(pulsed, sin(t) * 0.8), color.a);
}
"""
    }
}
