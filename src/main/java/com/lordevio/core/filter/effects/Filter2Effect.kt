package com.lordevio.core.filter.effects

/** NATURAL 02: slightly warm. */
class Filter2Effect : ColorGradeEffect(0.01f, 1.05f, 1.05f, 1.05f, 1f, 0.95f)
