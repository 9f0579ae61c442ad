package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.OrangeTealFilter

/** OrangeTeal: the effect of [OrangeTealFilter]. */
class OrangeTealEffect : OrangeTealFilter()
