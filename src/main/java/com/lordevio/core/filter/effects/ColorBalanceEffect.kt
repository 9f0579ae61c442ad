package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.ColorBalanceFilter

/** ColorBalance: the effect of [ColorBalanceFilter]. */
class ColorBalanceEffect : ColorBalanceFilter()
