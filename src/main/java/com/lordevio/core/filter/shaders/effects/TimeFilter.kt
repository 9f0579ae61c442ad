package com.lordevio.core.filter.shaders.effects

import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder

/** An effect drawn for the playback time that it is given. */
typealias TimeFilter = AnimatedFilterBuilder
