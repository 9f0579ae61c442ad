/*
 * Renders a grey halftone: a raster of two crossed cosine waves, rotated about the frame centre,
 * is thresholded against each pixel's luminance. onDraw uploads the intensity, angle and texel
 * width on every frame. setFrameSize supplies that texel width, so the dot size follows the frame
 * width.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloat

open class HalftoneFilter : GlFilter("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", FRAGMENT_SHADER) {

    private var texelWidth: Float = 0.toFloat()
    private var texelHeight: Float = 0.toFloat()
    private var paramIntensity = 25.0f
    private var paramAngle = 50.0f

    /**
     * Uniform handles are looked up by name on every draw rather than cached.
     */
    override fun onDraw() {
        super.onDraw()
        setFloat(getHandle("texelWidth"), texelWidth)
        setFloat(getHandle("paramIntensity"), paramIntensity)
        setFloat(getHandle("paramAngle"), paramAngle)
    }

    override fun setFrameSize(width: Int, height: Int) {
        // A width of 0 gives an infinite texel width, because this is float division.
        texelWidth = 1.0f / width
        texelHeight = 1.0f / height
    }

    companion object {
        /**
         * With the default intensity of 25 and a width of 720, dotSize is 2 + 25·36/720 = 3.25.
         * The default angle of 50 maps to 45°. The luminance weights are 0.2125, 0.7154 and
         * 0.0721. gray = (pattern·0.8 + avg − 0.8)/0.2, so a pattern of 0.5 and an avg of 0.5 give
         * 0.5. The `orientation` uniform is never set from the Kotlin side.
         */
        const val FRAGMENT_SHADER = """
precision highp float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float texelWidth;
uniform int orientation;
const float PI = 3.14159265;
const float PI180 = float(PI / 180.0);
const float threshold = 0.8;
uniform float paramIntensity;
uniform float paramAngle;
float sind(float a) { return sin(a * PI180); }
float cosd(float a) { return cos(a * PI180); }
float added(vec2 sh, float sa, float ca, vec2 c, float d) {
	return 0.5 + 0.25 * cos((sh.x * sa + sh.y * ca + c.x) * d) + 0.25 * cos((sh.x * ca - sh.y * sa + c.y) * d);
}
void main() {
	float dotSize = 2.0 + paramIntensity * texelWidth * 36.0;
	float angle = (paramAngle / 100.0)*90.0;
	vec2 rotationCenter = vec2(0.5, 0.5);
	vec2 shift = vTextureCoord - rotationCenter;
	float rasterPattern = added(shift, sind(angle), cosd(angle), rotationCenter, PI / dotSize * 680.0);
	vec4 srcPixel = texture2D(sTexture, vTextureCoord);
	float avg = 0.2125 * srcPixel.r + 0.7154 * srcPixel.g + 0.0721 * srcPixel.b;
    float gray = (rasterPattern * threshold + avg - threshold) / (1.0 - threshold);
    gl_FragColor = vec4(gray, gray, gray, 1.0);
}
"""
    }
}
