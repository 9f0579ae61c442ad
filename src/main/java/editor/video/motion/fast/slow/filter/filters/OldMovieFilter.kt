/*
 * Grey tinted sepia is multiplied by a flicker of 0.9 to 1.0 that steps 18 times per unit of time,
 * plus grain of ±0.075. A scratch 0.002 wide sits at a random x that is redrawn six times per
 * unit, shows only when a second hash reaches 0.5, and adds 0.5.
 */
package editor.video.motion.fast.slow.filter.filters

/** Old film: sepia, flicker, grain, a scratch now and then and dark edges. */
open class OldMovieFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec3 sepia = vec3(luma(texture2D(sTexture, vTextureCoord).rgb)) * vec3(1.07, 0.94, 0.74);
    float flicker = 0.9 + 0.1 * rand(vec2(floor(t * 18.0), 0.0));
    float grain = (rand(vTextureCoord * 400.0 + fract(t)) - 0.5) * 0.15;
    float frame = floor(t * 6.0);
    float scratch = step(abs(vTextureCoord.x - rand(vec2(frame, 3.0))), 0.001) * step(0.5, rand(vec2(frame, 7.0)));
    float vignette = smoothstep(0.8, 0.3, distance(vTextureCoord, vec2(0.5)));
    gl_FragColor = vec4(clamp((sepia * flicker + grain) * vignette + scratch * 0.5, 0.0, 1.0), 1.0);
}
"""
    }
}
