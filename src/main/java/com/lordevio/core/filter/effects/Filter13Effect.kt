package com.lordevio.core.filter.effects

/** LIGHT 02: bright and warm. */
class Filter13Effect : ColorGradeEffect(0.07f, 0.92f, 1.05f, 1.06f, 1.02f, 0.95f)
