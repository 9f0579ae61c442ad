package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.PixelationFilter

/** Pixelation: the effect of [PixelationFilter]. */
class PixelationEffect : PixelationFilter()
