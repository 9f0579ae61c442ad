package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.PsychedelicFilter

/** Psychedelic: the effect of [PsychedelicFilter]. */
class PsychedelicEffect : PsychedelicFilter()
