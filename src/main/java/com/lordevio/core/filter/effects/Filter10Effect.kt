package com.lordevio.core.filter.effects

/** GLT 02: hard acid green. */
class Filter10Effect : ColorGradeEffect(0f, 1.3f, 1.2f, 0.95f, 1.15f, 0.85f)
