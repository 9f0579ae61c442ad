package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FixedToneFilter

/** FixedTone: the effect of [FixedToneFilter]. */
class FixedToneEffect : FixedToneFilter()
