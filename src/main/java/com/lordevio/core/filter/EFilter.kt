package com.lordevio.core.filter

/** The effect that a player shows: the same type as [Filter2]. */
typealias EFilter = Filter2
