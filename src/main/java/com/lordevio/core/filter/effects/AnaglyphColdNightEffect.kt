package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphColdNight: anaglyph 3D, its own shift and tint. */
class AnaglyphColdNightEffect : AnaglyphFilter(floatArrayOf(0.012f, 0f, 0f, 0.7f, 1f))
