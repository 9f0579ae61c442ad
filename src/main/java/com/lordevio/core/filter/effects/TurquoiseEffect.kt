package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HueFilter

/** Turquoise: hues turned by 180 degrees. */
class TurquoiseEffect : HueFilter(180f)
