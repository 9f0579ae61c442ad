package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.WarpFilter

/** Warp: the effect of [WarpFilter]. */
class WarpEffect : WarpFilter()
