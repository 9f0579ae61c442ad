package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GloomyFilter

/** Gloomy: the effect of [GloomyFilter]. */
class GloomyEffect : GloomyFilter()
