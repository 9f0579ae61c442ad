/*
 * Adds a noise-driven flame colour on top of the frame. The noise scrolls with time, and the flame
 * strength falls as vTextureCoord.y grows.
 */
package editor.video.motion.fast.slow.filter.filters

/** Flames that rise from the bottom of the frame and flicker. */
open class FireFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        /**
         * fbm adds four octaves, doubling frequency and halving weight each time: 0.5, 0.25, 0.125
         * and 0.0625. The flame squared adds a yellow core. At flame 1 the added colour is (2,
         * 1.35, 0.5) before min caps it at 1.
         */
        const val FRAGMENT_SHADER = TIME_HEADER + """
float fbm(vec2 p) {
    float v = 0.0;
    float a = 0.5;
    for (int i = 0; i < 4; i++) { v += a * noise(p); p *= 2.0; a *= 0.5; }
    return v;
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float n = fbm(vec2(vTextureCoord.x * 6.0, vTextureCoord.y * 4.0 + time * 2.0));
    float flame = clamp((n - vTextureCoord.y * 1.5) * 2.0, 0.0, 1.0);
    vec3 fire = vec3(1.0, 0.45, 0.1) * flame + vec3(1.0, 0.9, 0.4) * flame * flame;
    gl_FragColor = vec4(min(color.rgb + fire, 1.0), color.a);
}
"""
    }
}
