package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SpiralsFilter

/** Spirals: the effect of [SpiralsFilter]. */
class SpiralsEffect : SpiralsFilter()
