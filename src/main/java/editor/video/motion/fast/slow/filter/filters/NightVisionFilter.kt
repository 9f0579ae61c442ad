/*
 * Doubles the luma, adds grain of up to 0.25 that changes with the fractional time, and tints it
 * green. It then multiplies by the round field and by about 127 scan-line bands across the height;
 * alpha is 1.
 */
package editor.video.motion.fast.slow.filter.filters

/** Night vision goggles: amplified green image, live grain, scan lines and a round field. */
open class NightVisionFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float grain = rand(vTextureCoord + fract(-time)) * 0.25;
    float field = smoothstep(0.75, 0.35, distance(vTextureCoord, vec2(0.5)));
    float scan = 0.9 + 0.1 * sin(vTextureCoord.y * 800.0);
    gl_FragColor = vec4(min(vec3(0.1, 0.95, 0.2) * (luma(color.rgb) * 2.0 + grain) * field * scan, 1.0), 1.0);
}
"""
    }
}
