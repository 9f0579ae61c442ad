package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlSepiaFilter

/** Sepia: the effect of [GlSepiaFilter]. */
class SepiaEffect : GlSepiaFilter()
