package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.MirrorFilter

/** MirrorTTB: the top half mirrored over the bottom. */
class MirrorTTBEffect : MirrorFilter(false)
