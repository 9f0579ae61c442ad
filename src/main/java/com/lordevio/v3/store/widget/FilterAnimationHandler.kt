/*
 * A main-looper Handler runs a redraw loop. attach stores the view and calls start. start drops
 * any pending REDRAW and, if a view is set, posts one. Each handled message renders the view and
 * posts the next message after delay.
 */
package com.lordevio.v3.store.widget

import android.os.Handler
import android.os.Looper
import android.os.Message
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * Redraws the store's still preview every [delay] ms while an animated filter is shown on it, so that the filter
 * (which takes its time from the clock) moves. Stopped with removeMessages([REDRAW]).
 */
class FilterAnimationHandler(private val delay: Long = FRAME) : Handler(Looper.getMainLooper()) {

    private var view: GPUImageView? = null

    /** The form Java callers use for the default argument: bit 1 of [mask] takes it. */
    constructor(delay: Long, mask: Int) : this(if (mask and 1 != 0) FRAME else delay)

    /** The view to redraw; null stops the redrawing. */
    fun attach(view: GPUImageView?) {
        this.view = view
        start()
    }

    fun start() {
        // Removing pending messages first keeps a single chain, so repeated attach calls do not
        // speed up redrawing.
        removeMessages(REDRAW)
        if (view != null) sendEmptyMessage(REDRAW)
    }

    override fun handleMessage(msg: Message) {
        // A detached view ends the loop, because no next message is posted.
        val view = view ?: return
        view.requestRender()
        sendEmptyMessageDelayed(REDRAW, delay)
    }

    companion object {
        const val REDRAW = 1024
        /**
         * This is 33 ms by integer division, about 30 redraws a second.
         */
        private const val FRAME = 1000L / 30
    }
}
