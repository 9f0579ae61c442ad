package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.PosterizationFilter

/** Posterization: the effect of [PosterizationFilter]. */
class PosterizationEffect : PosterizationFilter()
