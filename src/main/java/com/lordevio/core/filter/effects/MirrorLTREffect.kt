package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.MirrorFilter

/** MirrorLTR: the left half mirrored over the right. */
class MirrorLTREffect : MirrorFilter(true)
