package com.lordevio.core.filter.effects

/**
 * The arguments that Java callers give in Kotlin's default-argument form: argument i takes its default where
 * bit i of [mask] is set (a mask of 31 over five arguments takes every default).
 */
internal fun withDefaults(values: FloatArray, defaults: FloatArray, mask: Int) =
    FloatArray(values.size) { if (mask and (1 shl it) != 0) defaults[it] else values[it] }
