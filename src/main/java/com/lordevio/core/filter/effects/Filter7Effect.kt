package com.lordevio.core.filter.effects

/** VS 01: warm rose sky. */
class Filter7Effect : ColorGradeEffect(0.03f, 1f, 1.1f, 1.1f, 0.98f, 1f)
