/*
 * Rescales each point's distance from the centre by a factor that climbs from 0.85 to 1.0 across
 * each of 12 rings per unit radius; radius 0.1 gives ring 0.2 and factor 0.88.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** A Fresnel lens: concentric rings, each magnifying the frame a little. */
open class FresnelFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 p = vTextureCoord - 0.5;
    float ring = fract(length(p) * 12.0);
    gl_FragColor = texture2D(sTexture, 0.5 + p * (0.85 + 0.15 * ring));
}
"""
    }
}
