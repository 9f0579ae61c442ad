package com.lordevio.core.filter.effects

import editor.video.motion.fast.slow.filter.filters.TvShopFilter

/** TvShop: the effect of [TvShopFilter]. */
class TvShopEffect : TvShopFilter()
