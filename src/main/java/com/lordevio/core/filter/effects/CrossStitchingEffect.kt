package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.CrossStitchingFilter

/** CrossStitching: the effect of [CrossStitchingFilter]. */
class CrossStitchingEffect : CrossStitchingFilter()
