/*
 * Blends a multiply layer and a screen layer of the frame with its own grey, then keeps 80% of
 * that blend.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Bleach bypass: the grey image laid over the colour one, with higher contrast and little saturation. */
open class BleachFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * The switch from multiply to screen happens between luma 0.45 and 0.55. At luma 0.5 the
         * factor is 10 × 0.05 = 0.5, an even mix.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float l = luma(color.rgb);
    vec3 multiply = 2.0 * color.rgb * l;
    vec3 screen = 1.0 - 2.0 * (1.0 - color.rgb) * (1.0 - l);
    vec3 bleached = mix(multiply, screen, clamp(10.0 * (l - 0.45), 0.0, 1.0));
    gl_FragColor = vec4(mix(color.rgb, bleached, 0.8), color.a);
}
"""
    }
}
