/*
 * Relays each download event from the downloader to two places: the events subject, for whoever is
 * subscribed at that moment, and the one registered library screen. register replaces any earlier
 * screen, and unregister drops it.
 */
package com.lordevio.ui.audio

import com.huxq17.download.Pump
import com.huxq17.download.core.DownloadInfo
import com.huxq17.download.core.DownloadListener
import io.reactivex.subjects.PublishSubject

/**
 * Hears every download: the library's rows follow them through [events], and the open library
 * screen is handed each one (it picks a track once its download finishes).
 */
class DownloadObserver : DownloadListener {

    val events: PublishSubject<DownloadInfo> = PublishSubject.create()

    private var screen: AudioPagerFragment? = null

    init {
        Pump.subscribe(this)
    }

    fun register(screen: AudioPagerFragment) {
        this.screen = screen
    }

    fun unregister() {
        screen = null
    }

    override fun onDownloadInfo(info: DownloadInfo) {
        events.onNext(info)
        // This is called for every event, not only for finished downloads, so the screen has to
        // check the status itself.
        screen?.onDownloadFinished(info)
    }
}
