/*
 * A Glide bitmap Target that shows the decoded image in an ImageView as a RoundedBitmapDrawable
 * with a fixed corner radius. setImage starts the load, and Glide then calls back into this
 * object. Placeholder and error drawables are set on the view unchanged. Lifecycle, request
 * tracking and clearing are empty implementations.
 */
package editor.video.motion.fast.slow.view.custom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class RoundedImageLoader(private val target: ImageView, private val radius: Float) :
    Target<Bitmap?> {

    /**
     * Lifecycle callbacks are ignored because this target holds no animation or resource of its
     * own.
     */
    override fun onStart() {}
    override fun onStop() {}
    override fun onDestroy() {}

    override fun onLoadStarted(placeholder: Drawable?) {
        target.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        target.setImageDrawable(errorDrawable)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        val circularBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(target.resources, resource)
        // RoundedBitmapDrawable takes its corner radius in pixels, so callers must pass radius
        // already converted from dp.
        circularBitmapDrawable.cornerRadius = radius
        target.setImageDrawable(circularBitmapDrawable)
    }

    /**
     * Clearing leaves whatever drawable is currently shown in the view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun getSize(cb: SizeReadyCallback) {
        // Requests the bitmap at its original size rather than the ImageView's measured size.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun setRequest(request: Request?) {}
    /**
     * No request is stored, so Glide finds no earlier request to replace when this target is
     * reused.
     */
    override fun getRequest(): Request? {
        return null
    }

    override fun removeCallback(cb: SizeReadyCallback) {}

    fun setImage(@DrawableRes res: Int) {
        Glide.with(target.context)
            .asBitmap()
            .load(res)
            .into(this)
    }
}
