/*
 * Five spots circle within 0.35 of the centre, each with its own speed, phase and colour from a
 * cosine palette. Unlit areas keep half brightness, since colour is multiplied by 0.5 plus light
 * and capped at 1.
 */
package editor.video.motion.fast.slow.filter.filters

/** Disco: coloured spotlights wandering over a dimmed frame. */
open class WispFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    vec3 light = vec3(0.0);
    for (int i = 0; i < 5; i++) {
        float n = float(i);
        vec2 spot = 0.5 + 0.35 * vec2(sin(t * (0.7 + n * 0.13) + n * 1.7), cos(t * (0.5 + n * 0.11) + n * 2.3));
        light += (0.5 + 0.5 * cos(n * 1.3 + vec3(0.0, 2.0, 4.0))) * smoothstep(0.25, 0.0, distance(vTextureCoord, spot));
    }
    gl_FragColor = vec4(min(color * (0.5 + light), 1.0), 1.0);
}
"""
    }
}
