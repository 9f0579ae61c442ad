/*
 * Spirals 60 samples outward and weights each by its colour to the fourth power, so bright samples
 * dominate the average.
 */
package editor.video.motion.fast.slow.filter.filters

/** Lens blur: samples on a golden-angle spiral, bright ones weighted most, so highlights open into discs. */
open class BokehFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * The matrix is column-major and rotates by about 137.5 degrees per step. r grows by 1/r,
         * so the first sample lands (2 − 1) × 1.5 = 1.5 texels away. weight starts at 0.0001 so
         * the division never hits zero, and alpha is forced to 1.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec3 sum = vec3(0.0);
    vec3 weight = vec3(0.0001);
    float r = 1.0;
    vec2 angle = vec2(0.0, 1.5);
    mat2 turn = mat2(-0.7374, -0.6755, 0.6755, -0.7374);
    for (int i = 0; i < 60; i++) {
        r += 1.0 / r;
        angle = turn * angle;
        vec3 color = texture2D(sTexture, vTextureCoord + texel * (r - 1.0) * angle).rgb;
        vec3 w = color * color * color * color + 0.001;
        sum += color * w;
        weight += w;
    }
    gl_FragColor = vec4(sum / weight, 1.0);
}
"""
    }
}
