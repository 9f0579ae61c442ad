package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.LaplaceFilter

/** Laplace: the effect of [LaplaceFilter]. */
class LaplaceEffect : LaplaceFilter()
