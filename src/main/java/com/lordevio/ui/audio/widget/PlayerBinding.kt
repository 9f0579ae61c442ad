/*
 * Shared context a track row needs. Rows reach the player and the streams only through it, and
 * must handle the nullable ones.
 */
package com.lordevio.ui.audio.widget

import com.lordevio.ui.audio.AudioPlayer
import com.lordevio.ui.edit.player.PlaybackStatus
import io.reactivex.Observable
import io.reactivex.internal.disposables.DisposableContainer

/**
 * What the track rows of a list share: the preview player, its status, the download events and
 * the screen's disposables (the rows' subscriptions end with them). The streams and the player
 * may be null.
 */
interface PlayerBinding {
    val disposables: DisposableContainer
    val events: Observable<*>?
    val playerEvents: Observable<PlaybackStatus<String>>?
    val player: AudioPlayer?
}
