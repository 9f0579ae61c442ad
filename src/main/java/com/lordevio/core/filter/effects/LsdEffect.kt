package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.LsdFilter

/** Lsd: the effect of [LsdFilter]. */
class LsdEffect : LsdFilter()
