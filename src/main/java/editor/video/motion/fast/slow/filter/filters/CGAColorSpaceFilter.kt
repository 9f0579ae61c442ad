/*
 * Renders a frame in a four-colour palette: each fragment samples the texture at a coarse grid
 * point and outputs whichever of black, white, cyan or magenta lies nearest in RGBA space. The
 * vertex stage only passes positions and texture coordinates through. All the work is in the
 * fragment shader string handed to GlFilter.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

open class CGAColorSpaceFilter : GlFilter("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", CGA_COLOR_SPACE_FRAGMENT_SHADER) {
    companion object {
        /**
         * The grid step is 1/200 in x and 1/320 in y, so x = 0.0123 snaps down to 0.01 and every
         * fragment in that cell shares one sample. Distances are Euclidean over RGBA, e.g. (0.9,
         * 0.9, 0.9, 1) is about 0.17 from white and 0.58 from cyan. On a tie, black wins over
         * white, white over cyan, and cyan over magenta.
         */
        private const val CGA_COLOR_SPACE_FRAGMENT_SHADER = """
varying highp vec2 vTextureCoord;

uniform sampler2D sTexture;

void main()
{
    highp vec2 sampleDivisor = vec2(1.0 / 200.0, 1.0 / 320.0);
    //highp vec4 colorDivisor = vec4(colorDepth);

    highp vec2 samplePos = vTextureCoord - mod(vTextureCoord, sampleDivisor);
    highp vec4 color = texture2D(sTexture, samplePos );

    //gl_FragColor = texture2D(sTexture, samplePos );
    mediump vec4 colorCyan = vec4(85.0 / 255.0, 1.0, 1.0, 1.0);
    mediump vec4 colorMagenta = vec4(1.0, 85.0 / 255.0, 1.0, 1.0);
    mediump vec4 colorWhite = vec4(1.0, 1.0, 1.0, 1.0);
    mediump vec4 colorBlack = vec4(0.0, 0.0, 0.0, 1.0);

    mediump vec4 endColor;
    highp float blackDistance = distance(color, colorBlack);
    highp float whiteDistance = distance(color, colorWhite);
    highp float magentaDistance = distance(color, colorMagenta);
    highp float cyanDistance = distance(color, colorCyan);

    mediump vec4 finalColor;

    highp float colorDistance = min(magentaDistance, cyanDistance);
    colorDistance = min(colorDistance, whiteDistance);
    colorDistance = min(colorDistance, blackDistance);

    if (colorDistance == blackDistance) {
    finalColor = colorBlack;
    } else if (colorDistance == whiteDistance) {
    finalColor = colorWhite;
    } else if (colorDistance == cyanDistance) {
    finalColor = colorCyan;
    } else {
    finalColor = colorMagenta;
    }

    gl_FragColor = finalColor;
}
"""
    }
}
