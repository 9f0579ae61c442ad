package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FalseColorFilter

/** False colour from the first colour (dark) to the second (bright); bits of [mask] pick defaults. */
class FalseColorEffect(
    firstRed: Float, firstGreen: Float, firstBlue: Float,
    secondRed: Float, secondGreen: Float, secondBlue: Float, mask: Int
) : FalseColorFilter(
    withDefaults(floatArrayOf(firstRed, firstGreen, firstBlue, secondRed, secondGreen, secondBlue), DEFAULTS, mask)
)
