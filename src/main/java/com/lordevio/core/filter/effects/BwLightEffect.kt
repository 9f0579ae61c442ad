package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BwLightFilter

/** BwLight: the effect of [BwLightFilter]. */
class BwLightEffect : BwLightFilter()
