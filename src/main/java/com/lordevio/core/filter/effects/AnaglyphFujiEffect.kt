package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphFuji: anaglyph 3D, its own shift and tint. */
class AnaglyphFujiEffect : AnaglyphFilter(floatArrayOf(0.008f, 0.004f, 0f, 1f, 1f))
