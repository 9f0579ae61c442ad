/*
 * Pairs a data source factory with a method that builds the media source to play.
 */
package editor.video.motion.fast.slow.view.player

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

interface BaseMediaSourceFactory : DataSource.Factory {
    fun createMediaSource(): MediaSource
}
