package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter

/** AnaglyphJapan: anaglyph 3D, its own shift and tint. */
class AnaglyphJapanEffect : AnaglyphFilter(floatArrayOf(0.025f, 0.01f, 0.2f, 1f, 1f))
