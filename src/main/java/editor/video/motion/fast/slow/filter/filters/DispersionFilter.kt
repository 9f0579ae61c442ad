/*
 * Samples each channel at a different scale around the centre, so the colour edges separate
 * towards the borders.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Prism dispersion: red, green and blue magnified by different amounts from the centre. */
open class DispersionFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * Sampling at 0.96 of the distance enlarges red by about 4%, and 0.98 enlarges green by
         * about 2%. Blue stays unscaled.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 d = vTextureCoord - 0.5;
    gl_FragColor = vec4(texture2D(sTexture, 0.5 + d * 0.96).r, texture2D(sTexture, 0.5 + d * 0.98).g,
            texture2D(sTexture, vTextureCoord).b, 1.0);
}
"""
    }
}
