package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.DawnbringerFilter

/** Dawnbringer: the effect of [DawnbringerFilter]. */
class DawnbringerEffect : DawnbringerFilter()
