package com.lordevio.core.filter.effects

/** LIGHT 04: bright, faded colour. */
class Filter9Effect : ColorGradeEffect(0.1f, 0.85f, 0.8f, 1f, 1f, 1f)
