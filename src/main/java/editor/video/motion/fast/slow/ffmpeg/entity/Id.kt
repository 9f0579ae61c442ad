/*
 * Hands out increasing Long ids starting at 1. Because the counter is an AtomicLong, concurrent
 * callers never receive the same value.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import java.util.concurrent.atomic.AtomicLong

object Id {
    val id = AtomicLong()
    fun newId(): Long = id.incrementAndGet()
}
