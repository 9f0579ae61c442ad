package com.lordevio.core.filter.effects

/** LIGHT 03: bright and airy blue. */
class Filter14Effect : ColorGradeEffect(0.08f, 0.9f, 0.9f, 0.97f, 1f, 1.06f)
