package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** Anaglyph 3D with the given shift (x, y) and right-eye tint (red, green, blue); bits of [mask] pick defaults. */
class AnaglyphEffect(shiftX: Float, shiftY: Float, red: Float, green: Float, blue: Float, mask: Int) :
    AnaglyphFilter(withDefaults(floatArrayOf(shiftX, shiftY, red, green, blue), DEFAULTS, mask))
