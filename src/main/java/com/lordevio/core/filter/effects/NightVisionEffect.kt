package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.NightVisionFilter

/** NightVision: the effect of [NightVisionFilter]. */
class NightVisionEffect : NightVisionFilter()
