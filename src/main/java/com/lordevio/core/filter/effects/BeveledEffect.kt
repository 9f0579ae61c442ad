package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BeveledFilter

/** Beveled: the effect of [BeveledFilter]. */
class BeveledEffect : BeveledFilter()
