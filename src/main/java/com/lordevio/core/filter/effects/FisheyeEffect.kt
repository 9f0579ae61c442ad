package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FisheyeFilter

/** Fisheye: the effect of [FisheyeFilter]. */
class FisheyeEffect : FisheyeFilter()
