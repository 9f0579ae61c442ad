/*
 * Binds the rows of the video cursor from context.videoCursorLoader() to thumbnail cells through
 * CursorRecyclerViewAdapter. Each row is wrapped in a MediaData. Its duration is formatted into a
 * text label, and its uri is loaded into the preview image with Glide. Taps report the MediaData
 * of the tapped cell to the optional callback property.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.videoCursorLoader
import editor.video.motion.fast.slow.core.utils.DurationUtils
import editor.video.motion.fast.slow.view.model.MediaData

/**
 * [RecyclerView.Adapter]s реализации для [android.widget.ImageView]s.
 * These ImageView view содержат растровые изображения видео. в [MediaStore].
 *
 * @see RecyclerView
 */
class MediaAdapter(context: Context) : CursorRecyclerViewAdapter<MediaAdapter.VideoViewHolder>(context, context.videoCursorLoader()){


    /**
     * Обратный вызов Media.
     */
    var callback: ((MediaData) -> Unit)? = null

    /**
     * [LayoutInflater]
     * @see Context.getLayoutInflater
     * @see from
     */
    private val inflater = LayoutInflater.from(context)!!


    /**
     * The callback value is captured when a holder is bound, so assigning callback later only
     * reaches holders bound after the change.
     */
    override fun onBindViewHolder(viewHolder: VideoViewHolder, cursor: Cursor) = viewHolder.bind(context, MediaData(cursor), callback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(inflater.inflate(R.layout.layout_media_video, parent, false))
    }

    /**
     * Xml layout view holder
     *
     * @see RecyclerView.ViewHolder
     */
    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.preview)
        val duration: TextView = view.findViewById(R.id.duration)

        /**
         * Подготовьте свой [MediaData] класс с [RecyclerView.ViewHolder]
         * @param context the context
         * @param item the [MediaData]
         */
        fun bind(context: Context, item: MediaData, callback: ((MediaData) -> Unit)?) {
            duration.text = DurationUtils.getDuration(item.duration)
            itemView.tag = item
            itemView.setOnClickListener {
                // The item is read back from the view's tag, set just above, so a recycled view
                // reports the MediaData it was last bound to.
                val tag = it.tag as MediaData
                callback?.invoke(tag)
            }
            Glide
                    .with(context)
                    .load(item.uri)
                    .into(preview)
        }
    }
}
