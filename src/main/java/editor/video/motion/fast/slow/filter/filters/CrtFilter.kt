/*
 * Bends the frame outward, blacks out what falls outside, then applies colour fringes, scan lines
 * and corner darkening.
 */
package editor.video.motion.fast.slow.filter.filters

/** An old CRT screen: curved glass, split colour fringes, scan lines and dark corners. */
open class CrtFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * At the corner (1, 1) the bend gives 1.06, which falls outside and turns black. Red is
         * read one texel right and blue one texel left. The scan factor runs from 0.5 to 1 with
         * one period per two pixel rows. The vignette is 1 at the centre and 0 at the edges.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 uv = vTextureCoord * 2.0 - 1.0;
    uv += uv * (uv.yx * uv.yx) * 0.06;
    uv = uv * 0.5 + 0.5;
    if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
        return;
    }
    vec3 c = vec3(texture2D(sTexture, uv + vec2(texel.x, 0.0)).r, texture2D(sTexture, uv).g,
            texture2D(sTexture, uv - vec2(texel.x, 0.0)).b);
    float scan = 0.75 + 0.25 * sin(uv.y / texel.y * 3.14159);
    float vignette = pow(16.0 * uv.x * uv.y * (1.0 - uv.x) * (1.0 - uv.y), 0.25);
    gl_FragColor = vec4(c * scan * vignette * 1.2, 1.0);
}
"""
    }
}
