/*
 * Samples the frame on a fixed 160 by 200 grid and replaces each cell with the nearest of sixteen
 * palette colours.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** The Commodore 64 look: 160 by 200 wide pixels in its sixteen colours. */
open class CommodoreFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * The grid is a fraction of the frame, not texel-based, so cells keep their count at any
         * resolution. bestDistance is reset before the pick calls and best is read after them, so
         * that order must stay. Palette entries are on the 0 to 255 scale, while c is on 0 to 1.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + PALETTE_PICK + """
void main() {
    vec2 cell = vec2(1.0 / 160.0, 1.0 / 200.0);
    vec3 c = texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell).rgb;
    bestDistance = 10.0;
    pick(c, vec3(0.0)); pick(c, vec3(255.0)); pick(c, vec3(104.0, 55.0, 43.0)); pick(c, vec3(112.0, 164.0, 178.0));
    pick(c, vec3(111.0, 61.0, 134.0)); pick(c, vec3(88.0, 141.0, 67.0)); pick(c, vec3(53.0, 40.0, 121.0));
    pick(c, vec3(184.0, 199.0, 111.0)); pick(c, vec3(111.0, 79.0, 37.0)); pick(c, vec3(67.0, 57.0, 0.0));
    pick(c, vec3(154.0, 103.0, 89.0)); pick(c, vec3(68.0)); pick(c, vec3(108.0)); pick(c, vec3(154.0, 210.0, 132.0));
    pick(c, vec3(108.0, 94.0, 181.0)); pick(c, vec3(149.0));
    gl_FragColor = vec4(best, 1.0);
}
"""
    }
}
