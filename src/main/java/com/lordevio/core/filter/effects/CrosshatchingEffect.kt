package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.CrosshatchingFilter

/** Crosshatching: the effect of [CrosshatchingFilter]. */
class CrosshatchingEffect : CrosshatchingFilter()
