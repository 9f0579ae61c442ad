package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.NoisyMirrorEffect

/** NoisyMirror: the effect of [NoisyMirrorEffect]. */
class NoisyMirrorEffect : NoisyMirrorEffect()
