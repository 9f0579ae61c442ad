package com.lordevio.ui.edit.player.property

import com.lordevio.core.filter.EFilter
import com.lordevio.core.filter.Filter2
import com.lordevio.core.filter.FilterSource
import editor.video.motion.fast.slow.filter.GlFilterGroup

/** The player's preview: the given filters drawn in turn; [withRange] adds the filter of the source being placed. */
class PreviewFilter(vararg filters: Filter2) : GlFilterGroup(*filters) {

    fun withRange(source: FilterSource): EFilter = PreviewFilter(*filters.toTypedArray(), source.filter)
}
