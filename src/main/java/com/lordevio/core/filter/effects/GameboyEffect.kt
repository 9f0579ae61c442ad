package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.GameboyFilter

/** Gameboy: the effect of [GameboyFilter]. */
class GameboyEffect : GameboyFilter()
