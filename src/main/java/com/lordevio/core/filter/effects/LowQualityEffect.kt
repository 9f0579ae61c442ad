package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.LowQualityFilter

/** LowQuality: the effect of [LowQualityFilter]. */
class LowQualityEffect : LowQualityFilter()
