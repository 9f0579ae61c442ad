package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HueFilter

/** Azul: hues turned by 210 degrees. */
class AzulEffect : HueFilter(210f)
