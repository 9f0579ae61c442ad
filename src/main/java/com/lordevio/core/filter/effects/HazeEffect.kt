package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlHazeFilter

/** Haze: the effect of [GlHazeFilter]. */
class HazeEffect : GlHazeFilter()
