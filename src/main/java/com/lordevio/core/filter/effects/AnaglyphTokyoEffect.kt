package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphTokyo: anaglyph 3D, its own shift and tint. */
class AnaglyphTokyoEffect : AnaglyphFilter(floatArrayOf(0.02f, 0f, 0f, 0.4f, 1f))
