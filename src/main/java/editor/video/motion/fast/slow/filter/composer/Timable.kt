package editor.video.motion.fast.slow.filter.composer

import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder

/** A filter that changes with the time of the frame it draws; program A calls it AnimatedFilterBuilder. */
typealias Timable = AnimatedFilterBuilder
