package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.ColorWheelFilter

/** ColorWheel: the effect of [ColorWheelFilter]. */
class ColorWheelEffect : ColorWheelFilter()
