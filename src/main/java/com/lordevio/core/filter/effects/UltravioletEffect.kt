package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.UltravioletFilter

/** Ultraviolet: the effect of [UltravioletFilter]. */
class UltravioletEffect : UltravioletFilter()
