/*
 * Pages through image files as full-size ImageViews. Each page's object is the view itself: it is
 * created, loaded by Glide and added to the container, then removed on destroy. Assigning images
 * calls notifyDataSetChanged, and getItemPosition returning POSITION_NONE makes the pager rebuild
 * every existing page instead of keeping stale ones.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.Media

import java.io.File

class StopMotionFullsAdapter(val context: Context, var list: List<File>) : PagerAdapter() {
    /**
     * Starts from the constructor list. Only assigning this property refreshes the pager.
     */
    var images: List<File> = list
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val inflater = LayoutInflater.from(context)

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = images.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]
        val orientation = Media.getOrientation(image.path)
        val imageView: ImageView = inflater.inflate(R.layout.fragment_stopmotion_gallery_item_for_pager, container, false) as ImageView
        // Orientation values of 90 or 270 switch to CENTER_CROP. Any other value keeps the scale
        // type from the layout.
        if (orientation == 90 || orientation == 270) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        Glide.with(context).load(image).into(imageView)
        // The view is added to the container here and must be returned, so that isViewFromObject
        // and destroyItem can match it by the same reference.
        container.addView(imageView, 0)
        return imageView
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
