/*
 * Three layers have 20, 35 and 50 cells per unit, fall 1, 1.5 and 2 cells per unit of time and
 * sway by up to half a cell. Each cell shows a flake when its hash reaches 0.5, offset up to 0.3
 * cell from its centre.
 */
package editor.video.motion.fast.slow.filter.filters

/** Snow: three layers of flakes drifting down over the frame. */
open class SnowFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    float snow = 0.0;
    for (int i = 0; i < 3; i++) {
        float layer = float(i);
        vec2 p = vTextureCoord * (20.0 + layer * 15.0) + vec2(sin(t + layer) * 0.5, t * (1.0 + layer * 0.5));
        vec2 cell = floor(p);
        vec2 flake = (vec2(rand(cell), rand(cell + 3.1)) - 0.5) * 0.6;
        snow += smoothstep(0.08, 0.02, length(fract(p) - 0.5 - flake)) * step(0.5, rand(cell + 7.7));
    }
    gl_FragColor = vec4(min(color + snow, 1.0), 1.0);
}
"""
    }
}
