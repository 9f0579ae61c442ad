/*
 * Adds one setter to FilterBuilder; callers pass the time in seconds as a Float.
 */
package com.lordevio.core.filter.custom.animated

import com.lordevio.core.filter.FilterBuilder

/** An effect that changes with time: it is told the time, in seconds, of the frame it draws next. */
interface AnimatedFilterBuilder : FilterBuilder {
    fun setTime(time: Float)
}
