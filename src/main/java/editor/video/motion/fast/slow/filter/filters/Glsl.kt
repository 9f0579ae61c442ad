package editor.video.motion.fast.slow.filter.filters

/** What every effect shader here starts with: the frame, its texture coordinate and a few helpers. */
const val FRAGMENT_HEADER = """precision highp float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }
float rand(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    f = f * f * (3.0 - 2.0 * f);
    return mix(mix(rand(i), rand(i + vec2(1.0, 0.0)), f.x), mix(rand(i + vec2(0.0, 1.0)), rand(i + vec2(1.0)), f.x), f.y);
}
vec3 rotateHue(vec3 c, float angle) {
    vec3 k = vec3(0.57735);
    float cosine = cos(angle);
    return c * cosine + cross(k, c) * sin(angle) + k * dot(k, c) * (1.0 - cosine);
}
"""

/** The header of a [FilterTimable] shader: its time uniform holds the frame time negated. */
const val TIME_HEADER = FRAGMENT_HEADER + "uniform float time;\n"

/** The header of a [TexelFilter] shader, with the Sobel edge strength at a point. */
const val TEXEL_HEADER = FRAGMENT_HEADER + """uniform vec2 texel;
float sobel(vec2 uv) {
    float tl = luma(texture2D(sTexture, uv - texel).rgb);
    float br = luma(texture2D(sTexture, uv + texel).rgb);
    float tr = luma(texture2D(sTexture, uv + vec2(texel.x, -texel.y)).rgb);
    float bl = luma(texture2D(sTexture, uv + vec2(-texel.x, texel.y)).rgb);
    float l = luma(texture2D(sTexture, uv - vec2(texel.x, 0.0)).rgb);
    float r = luma(texture2D(sTexture, uv + vec2(texel.x, 0.0)).rgb);
    float t = luma(texture2D(sTexture, uv - vec2(0.0, texel.y)).rgb);
    float b = luma(texture2D(sTexture, uv + vec2(0.0, texel.y)).rgb);
    return length(vec2(tr + 2.0 * r + br - tl - 2.0 * l - bl, bl + 2.0 * b + br - tl - 2.0 * t - tr));
}
"""

/** Nearest-colour search for palette shaders: reset bestDistance, pick() each palette colour, then use best. */
const val PALETTE_PICK = """vec3 best;
float bestDistance;
void pick(vec3 color, vec3 palette) {
    float d = distance(color, palette / 255.0);
    if (d < bestDistance) { bestDistance = d; best = palette / 255.0; }
}
"""
