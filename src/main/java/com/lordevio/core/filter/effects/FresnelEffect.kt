package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.FresnelFilter

/** Fresnel: the effect of [FresnelFilter]. */
class FresnelEffect : FresnelFilter()
