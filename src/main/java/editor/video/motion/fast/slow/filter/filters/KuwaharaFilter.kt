/*
 * quadrant() scans a 4 by 4 block that starts at the pixel and runs along one diagonal, and keeps
 * the mean with the lowest summed channel variance.
 */
package editor.video.motion.fast.slow.filter.filters

/** Kuwahara painting: each pixel takes the mean of the calmest of the four 4 by 4 squares around it. */
open class KuwaharaFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * calmest starts at 100, above any reachable sum of at most 0.75, so the first quadrant
         * always sets best.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
vec3 best;
float calmest;
void quadrant(vec2 dir) {
    vec3 m = vec3(0.0);
    vec3 s = vec3(0.0);
    for (int j = 0; j <= 3; j++) {
        for (int i = 0; i <= 3; i++) {
            vec3 c = texture2D(sTexture, vTextureCoord + dir * vec2(float(i), float(j)) * texel).rgb;
            m += c;
            s += c * c;
        }
    }
    m /= 16.0;
    s = abs(s / 16.0 - m * m);
    if (s.r + s.g + s.b < calmest) { calmest = s.r + s.g + s.b; best = m; }
}
void main() {
    calmest = 100.0;
    quadrant(vec2(-1.0, -1.0)); quadrant(vec2(1.0, -1.0)); quadrant(vec2(-1.0, 1.0)); quadrant(vec2(1.0, 1.0));
    gl_FragColor = vec4(best, 1.0);
}
"""
    }
}
