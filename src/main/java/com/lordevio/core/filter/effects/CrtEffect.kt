package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.CrtFilter

/** Crt: the effect of [CrtFilter]. */
class CrtEffect : CrtFilter()
