package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HighSpeedFilter

/** GoFast: the effect of [HighSpeedFilter]. */
class GoFastEffect : HighSpeedFilter()
