/*
 * Splits the frame into cells 14 texels across and shifts every other row by half a cell. Each
 * cell's edge is darkened by up to half, and alpha is forced to 1.
 */
package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.TEXEL_HEADER
import editor.video.motion.fast.slow.filter.filters.TexelFilter

/** Reptile skin: rows of rounded scales tinted from olive to yellow-green by brightness. */
class ReptileEffect : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * Example: a point 0.4 from its cell centre gets smoothstep(0.3, 0.5, 0.4) = 0.5, so scale
         * is 0.75.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 p = vTextureCoord / (texel * 14.0);
    p.x += mod(floor(p.y), 2.0) * 0.5;
    float scale = 1.0 - smoothstep(0.3, 0.5, length(fract(p) - 0.5)) * 0.5;
    float l = luma(texture2D(sTexture, vTextureCoord).rgb);
    gl_FragColor = vec4(mix(vec3(0.2, 0.35, 0.1), vec3(0.85, 0.9, 0.4), l) * scale, 1.0);
}
"""
    }
}
