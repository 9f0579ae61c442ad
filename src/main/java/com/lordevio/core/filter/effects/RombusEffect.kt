/*
 * Turns pixel coordinates into sum and difference, cuts them into 24-unit cells and takes each
 * cell's centre. Multiplying by 12, half of 24, undoes the turn, so one sample colours the whole
 * diamond.
 */
package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.TEXEL_HEADER
import editor.video.motion.fast.slow.filter.filters.TexelFilter

/** Rhombus mosaic: the frame in diamonds of one colour each. */
class RombusEffect : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 px = vTextureCoord / texel;
    vec2 d = floor(vec2(px.x + px.y, px.x - px.y) / 24.0) + 0.5;
    gl_FragColor = texture2D(sTexture, vec2(d.x + d.y, d.x - d.y) * 12.0 * texel);
}
"""
    }
}
