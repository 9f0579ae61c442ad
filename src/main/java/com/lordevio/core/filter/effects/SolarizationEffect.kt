package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SolarizationFilter

/** Solarization: the effect of [SolarizationFilter]. */
class SolarizationEffect : SolarizationFilter()
