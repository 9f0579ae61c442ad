package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.RadialBlurFilter

/** RadialBlur: the effect of [RadialBlurFilter]. */
class RadialBlurEffect : RadialBlurFilter()
