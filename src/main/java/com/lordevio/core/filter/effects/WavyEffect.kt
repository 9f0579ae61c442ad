package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.WavyFilter

/** Wavy: the effect of [WavyFilter]. */
class WavyEffect : WavyFilter()
