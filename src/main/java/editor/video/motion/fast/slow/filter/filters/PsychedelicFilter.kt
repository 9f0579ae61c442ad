/*
 * Folds the angle into 60-degree slices turning at 0.3 radians per unit of time and mirrors each
 * slice about its middle. It samples at the same radius, then turns the hue by 3t plus 10r.
 */
package editor.video.motion.fast.slow.filter.filters

/** A turning six-fold kaleidoscope whose colours cycle. */
open class PsychedelicFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 p = vTextureCoord - 0.5;
    float r = length(p);
    float segment = 6.2831853 / 6.0;
    float a = mod(atan(p.y, p.x) + t * 0.3, segment);
    a = abs(a - segment * 0.5);
    vec4 color = texture2D(sTexture, 0.5 + r * vec2(cos(a), sin(a)));
    gl_FragColor = vec4(rotateHue(color.rgb, t * 3.0 + r * 10.0), color.a);
}
"""
    }
}
