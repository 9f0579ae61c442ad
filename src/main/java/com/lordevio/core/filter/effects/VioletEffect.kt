package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HueFilter

/** Violet: hues turned by 285 degrees. */
class VioletEffect : HueFilter(285f)
