package editor.video.motion.fast.slow.view.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class ImplMediaSourceFactory(
    private val context: Context,
    private val agent: String,
    private val bandwidthMeter: DefaultBandwidthMeter,
    private val uri: Uri
) : BaseMediaSourceFactory {
    /**
     * Each call builds a fresh DefaultDataSourceFactory, so every data source uses the current
     * agent and shared bandwidth meter.
     */
    override fun createDataSource(): DataSource = DefaultDataSourceFactory(
        context,
        agent,
        bandwidthMeter
    ).createDataSource()

    /**
     * The extractor source reads through this factory's createDataSource.
     */
    override fun createMediaSource(): MediaSource {
        return ProgressiveMediaSource.Factory(this).createMediaSource(uri)
    }
}
