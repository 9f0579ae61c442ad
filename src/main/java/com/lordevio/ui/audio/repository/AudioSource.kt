/*
 * Common interface for loading a list of library tracks as one Single.
 */
package com.lordevio.ui.audio.repository

import com.lordevio.ui.audio.library.entries.AudioTrack
import io.reactivex.Single

/** Where a library list takes its tracks from. */
interface AudioSource {
    fun downloadEntries(): Single<List<AudioTrack>>
}
