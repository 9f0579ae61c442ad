package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlGrayScaleFilter

/** Grayscale: the effect of [GlGrayScaleFilter]. */
class GrayscaleEffect : GlGrayScaleFilter()
