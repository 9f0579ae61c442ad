package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.DispersionFilter

/** Dispersion: the effect of [DispersionFilter]. */
class DispersionEffect : DispersionFilter()
