package com.lordevio.core.filter.effects

/** NATURAL 03: slightly cool and clear. */
class Filter3Effect : ColorGradeEffect(0f, 1.1f, 1f, 0.96f, 1f, 1.05f)
