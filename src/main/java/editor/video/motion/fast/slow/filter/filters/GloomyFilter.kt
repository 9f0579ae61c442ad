/*
 * Keeps 40 percent of the colour over the grey luma, darkens by 0.85, then tints cold and caps at
 * 1; white ends at (0.72, 0.81, 0.98).
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Gloomy: darker, mostly grey and cold. */
open class GloomyFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 dull = mix(vec3(luma(color.rgb)), color.rgb, 0.4) * 0.85;
    gl_FragColor = vec4(min(dull * vec3(0.85, 0.95, 1.15), 1.0), color.a);
}
"""
    }
}
