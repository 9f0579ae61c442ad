/*
 * Maps luma from dark bronze to gold and adds luma to the sixth power times 0.6, so only
 * near-white pixels flare: luma 1 gives (1.6, 1.4, 0.9), capped to (1, 1, 0.9).
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Molten gold: dark bronze to bright gold by brightness, with hot highlights. */
open class MoltenGoldFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float l = luma(color.rgb);
    vec3 gold = mix(vec3(0.25, 0.12, 0.0), vec3(1.0, 0.8, 0.3), l) + pow(l, 6.0) * 0.6;
    gl_FragColor = vec4(min(gold, 1.0), color.a);
}
"""
    }
}
