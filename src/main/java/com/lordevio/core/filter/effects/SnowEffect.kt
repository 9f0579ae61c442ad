package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SnowFilter

/** Snow: the effect of [SnowFilter]. */
class SnowEffect : SnowFilter()
