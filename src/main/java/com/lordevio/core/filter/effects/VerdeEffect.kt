package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.HueFilter

/** Verde: hues turned by 150 degrees. */
class VerdeEffect : HueFilter(150f)
