package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FireFilter

/** Fire: the effect of [FireFilter]. */
class FireEffect : FireFilter()
