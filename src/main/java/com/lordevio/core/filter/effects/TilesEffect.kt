package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.TilesFilter

/** Tiles: the effect of [TilesFilter]. */
class TilesEffect : TilesFilter()
