package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.ThermalFilter

/** Thermal: the effect of [ThermalFilter]. */
class ThermalEffect : ThermalFilter()
