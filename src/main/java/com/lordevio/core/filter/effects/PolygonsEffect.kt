package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.PolygonsFilter

/** Polygons: the effect of [PolygonsFilter]. */
class PolygonsEffect : PolygonsFilter()
