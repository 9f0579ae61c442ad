package com.lordevio.core.filter.effects

/** VS 03: golden evening. */
class Filter5Effect : ColorGradeEffect(0f, 1.05f, 1.15f, 1.12f, 1f, 0.85f)
