package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SmoothToneFilter

/** SmoothTone: the effect of [SmoothToneFilter]. */
class SmoothToneEffect : SmoothToneFilter()
