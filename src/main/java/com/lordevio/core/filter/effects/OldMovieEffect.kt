package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.OldMovieFilter

/** OldMovie: the effect of [OldMovieFilter]. */
class OldMovieEffect : OldMovieFilter()
