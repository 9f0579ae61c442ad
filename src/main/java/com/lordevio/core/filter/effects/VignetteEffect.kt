package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlVignetteFilter

/** Vignette: the effect of [GlVignetteFilter]. */
class VignetteEffect : GlVignetteFilter()
