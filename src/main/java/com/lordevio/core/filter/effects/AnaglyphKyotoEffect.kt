package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphKyoto: anaglyph 3D, its own shift and tint. */
class AnaglyphKyotoEffect : AnaglyphFilter(floatArrayOf(0.015f, 0f, 0f, 1f, 0.6f))
