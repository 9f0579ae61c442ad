package com.lordevio.core.filter.effects

/** NATURAL 01: a touch more contrast and colour. */
class Filter1Effect : ColorGradeEffect(0.02f, 1.08f, 1.1f, 1f, 1f, 1f)
