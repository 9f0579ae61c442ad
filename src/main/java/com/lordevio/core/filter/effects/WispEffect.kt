package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.WispFilter

/** Wisp: the effect of [WispFilter]. */
class WispEffect : WispFilter()
