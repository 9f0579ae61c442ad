package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.SplitColorFilter

/** SplitColor: the effect of [SplitColorFilter]. */
class SplitColorEffect : SplitColorFilter()
