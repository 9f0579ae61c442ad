package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BinaryGlitchEffect

/** BinaryGlitch: the effect of [BinaryGlitchEffect]. */
class BinaryGlitchEffect : BinaryGlitchEffect()
