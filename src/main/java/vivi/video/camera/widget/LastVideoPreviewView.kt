/*
 * Shows a circular thumbnail for the first row of the video cursor, loaded with Glide. load() asks
 * getPreviewUri() for a URI and starts a Glide load only when one is found.
 */
package vivi.video.camera.widget

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.AttributeSet

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import editor.video.motion.fast.slow.core.extensions.videoCursor
import editor.video.motion.fast.slow.view.model.MediaData

/** Displays thumbnail of the first video returned by the video cursor */
class LastVideoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleImageView(context, attrs, defStyleAttr) {

    /**
     * When no URI is found, the view keeps whatever image it already shows.
     */
    fun load() {
        val uri = getPreviewUri()
        if (uri != null) Glide.with(context).load(uri).into(this)
    }

    private fun getPreviewUri(): Uri? {
        var cursor: Cursor? = null
        return try {
            // Returning null here still runs the finally block, where cursor is null.
            cursor = context.videoCursor() ?: return null
            if (!cursor.moveToFirst()) return null
            MediaData.getUri(cursor)
        }catch (e: Exception) {
            e.printStackTrace()
            null
        }finally {
            // Errors while closing are swallowed so they cannot replace the returned URI.
            try {
                cursor?.close()
            }catch (e: Exception) {}
        }
    }

}
