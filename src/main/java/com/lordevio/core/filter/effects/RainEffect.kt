package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.RainFilter

/** Rain: the effect of [RainFilter]. */
class RainEffect : RainFilter()
