/*
 * Builds a grey image from luma through a smoothstep curve and a power curve.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Black and white with deep blacks and open highlights. */
open class BwLightFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * Luma at or below 0.1 turns black and at or above 0.8 turns white. pow with 0.8 then
         * lifts the midtones.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(vec3(pow(smoothstep(0.1, 0.8, luma(color.rgb)), 0.8)), color.a);
}
"""
    }
}
