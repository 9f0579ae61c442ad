package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlSharpenFilter

/** Sharpen: the effect of [GlSharpenFilter]. */
class SharpenEffect : GlSharpenFilter()
