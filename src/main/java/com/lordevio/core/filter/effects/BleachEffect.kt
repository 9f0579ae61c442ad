package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.BleachFilter

/** Bleach: the effect of [BleachFilter]. */
class BleachEffect : BleachFilter()
