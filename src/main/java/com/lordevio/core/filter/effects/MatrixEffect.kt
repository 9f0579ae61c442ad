package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.MatrixFilter

/** Matrix: the effect of [MatrixFilter]. */
class MatrixEffect : MatrixFilter()
