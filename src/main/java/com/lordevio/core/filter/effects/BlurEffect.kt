package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GlBoxBlurFilter

/** Blur: the effect of [GlBoxBlurFilter]. */
class BlurEffect : GlBoxBlurFilter()
