package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.PlasmaFilter

/** Plasma: the effect of [PlasmaFilter]. */
class PlasmaEffect : PlasmaFilter()
