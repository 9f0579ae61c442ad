package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BlackBodyFilter

/** BlackBody: the effect of [BlackBodyFilter]. */
class BlackBodyEffect : BlackBodyFilter()
