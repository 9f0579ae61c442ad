package com.lordevio.ui.base.adapter.track

/** How a list of tracks shows them: as the whole library, or as what a search or a pack found. */
enum class Mode { Library, Search }
