/*
 * Player view that loads a bundled asset video and plays it in an endless loop.
 */
package editor.video.motion.fast.slow.view.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.Player

import editor.video.motion.fast.slow.view.widget.modifier.ModifierManager

open class StorePlayerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : SurfacePlayerView(context, attr, defStyle), ModifierManager.ApplyView {
    fun playInRepeat() {
        val store = Uri.parse("asset:///resources/preview/store.mp4")
        setUri(store)
        // REPEAT_MODE_ALL makes ExoPlayer restart the media from the beginning each time playback
        // ends.
        player.player.repeatMode = Player.REPEAT_MODE_ALL
        player.play()
    }
}
