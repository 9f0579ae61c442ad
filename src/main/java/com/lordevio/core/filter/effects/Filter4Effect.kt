package com.lordevio.core.filter.effects

/** TINTED 03: purple tint. */
class Filter4Effect : ColorGradeEffect(0f, 1f, 0.9f, 1.05f, 0.9f, 1.1f)
