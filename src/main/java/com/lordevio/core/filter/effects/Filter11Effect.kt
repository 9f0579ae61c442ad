package com.lordevio.core.filter.effects

/** GLT 01: hard cyan and magenta. */
class Filter11Effect : ColorGradeEffect(0f, 1.3f, 1.3f, 0.9f, 1.05f, 1.15f)
