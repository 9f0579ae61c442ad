/*
 * Draws black diagonal lines on white. Each brightness threshold it falls below adds one more set
 * of lines.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Pen crosshatching: one to four sets of diagonal lines, more where the frame is darker. */
open class CrosshatchingFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * Spacing and width are in texture units, so lines cover 10% of each period and scale with
         * the frame. Thresholds 1, 0.75, 0.5 and 0.3 add the sets in turn. The third and fourth
         * sets are offset half a spacing.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    float spacing = 0.03;
    float width = 0.003;
    vec2 uv = vTextureCoord;
    float l = luma(texture2D(sTexture, uv).rgb);
    float ink = 0.0;
    if (l < 1.0 && mod(uv.x + uv.y, spacing) <= width) ink = 1.0;
    if (l < 0.75 && mod(uv.x - uv.y, spacing) <= width) ink = 1.0;
    if (l < 0.5 && mod(uv.x + uv.y - spacing / 2.0, spacing) <= width) ink = 1.0;
    if (l < 0.3 && mod(uv.x - uv.y - spacing / 2.0, spacing) <= width) ink = 1.0;
    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);
}
"""
    }
}
