package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.CGAColorSpaceFilter

/** CGAColorSpace: the effect of [CGAColorSpaceFilter]. */
class CGAColorSpaceEffect : CGAColorSpaceFilter()
