package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FrostedGlassFilter

/** FrostedGlass: the effect of [FrostedGlassFilter]. */
class FrostedGlassEffect : FrostedGlassFilter()
