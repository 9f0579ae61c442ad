package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.DrunkFilter

/** Drunk: the effect of [DrunkFilter]. */
class DrunkEffect : DrunkFilter()
