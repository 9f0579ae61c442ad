package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HueFilter

/** Hola: hues turned by 110 degrees. */
class HolaEffect : HueFilter(110f)
