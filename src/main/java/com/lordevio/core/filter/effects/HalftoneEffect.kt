package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HalftoneFilter

/** Halftone: the effect of [HalftoneFilter]. */
class HalftoneEffect : HalftoneFilter()
