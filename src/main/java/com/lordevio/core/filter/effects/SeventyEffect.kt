package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SeventyFilter

/** Seventy: the effect of [SeventyFilter]. */
class SeventyEffect : SeventyFilter()
