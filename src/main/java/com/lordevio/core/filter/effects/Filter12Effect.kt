package com.lordevio.core.filter.effects

/** LIGHT 01: bright and soft. */
class Filter12Effect : ColorGradeEffect(0.08f, 0.9f, 1f, 1f, 1f, 1f)
