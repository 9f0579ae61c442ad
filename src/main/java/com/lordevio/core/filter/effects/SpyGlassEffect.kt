package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SpyGlassFilter

/** SpyGlass: the effect of [SpyGlassFilter]. */
class SpyGlassEffect : SpyGlassFilter()
