package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlInvertFilter

/** Invert: the effect of [GlInvertFilter]. */
class InvertEffect : GlInvertFilter()
