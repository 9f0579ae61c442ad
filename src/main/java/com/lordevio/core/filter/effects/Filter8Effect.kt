package com.lordevio.core.filter.effects

/** VINTAGE 02: faded and yellowed. */
class Filter8Effect : ColorGradeEffect(0.04f, 0.85f, 0.7f, 1.08f, 1.02f, 0.85f)
