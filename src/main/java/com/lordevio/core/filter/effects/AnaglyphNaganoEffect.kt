package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphNagano: anaglyph 3D, its own shift and tint. */
class AnaglyphNaganoEffect : AnaglyphFilter(floatArrayOf(0f, 0.012f, 0f, 1f, 1f))
