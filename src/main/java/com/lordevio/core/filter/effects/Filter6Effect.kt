package com.lordevio.core.filter.effects

/** VS 02: peach. */
class Filter6Effect : ColorGradeEffect(0.04f, 0.95f, 1.05f, 1.1f, 1.02f, 0.9f)
