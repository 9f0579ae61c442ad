package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BwStrobeFilter

/** BwStrobe: the effect of [BwStrobeFilter]. */
class BwStrobeEffect : BwStrobeFilter()
