/*
 * Wraps an AudioEntry with its origin and download state. url and path are derived from isLocal,
 * entry.url and downloadInfo.
 */
package com.lordevio.ui.audio.library.entries

import com.huxq17.download.Pump
import com.huxq17.download.core.DownloadInfo

/**
 * One row of the library: a catalogue track (played from its url, picked once downloaded) or a
 * track of the device (played and picked from its file).
 */
class AudioTrack(
    val entry: AudioEntry,
    val isLocal: Boolean,
    val collectionName: String? = null,
    val previewUrl: String? = null
) {

    /** The download of a catalogue track, once one was asked for. */
    var downloadInfo: DownloadInfo? = null
        /**
         * Only refresh and onDownloadProgress set it.
         */
        private set

    /** A catalogue track's address; null for a track of the device. */
    val url: String?
        get() = if (isLocal) null else entry.url

    /** The track's file: a device track's own, a catalogue track's once downloaded. */
    val path: String?
        get() = if (isLocal) entry.url else downloadInfo?.takeIf { it.status == DownloadInfo.Status.FINISHED }?.filePath

    val isLibraryTrack: Boolean
        get() = !isLocal

    fun getTrack(): AudioEntry = entry

    /** Takes the downloader's current state for this track. */
    fun refresh() {
        // The downloader keys downloads by the track's url. A device track has no url, so nothing
        // is looked up for it.
        url?.let { downloadInfo = Pump.getDownloadInfoById(it) }
    }

    fun onDownloadProgress(info: DownloadInfo) {
        // Events for other downloads are ignored.
        if (info.id == url) downloadInfo = info
    }
}
