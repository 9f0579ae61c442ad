package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlitchEffect

/** Glitch: the effect of [GlitchEffect]. */
class GlitchEffect : GlitchEffect()
