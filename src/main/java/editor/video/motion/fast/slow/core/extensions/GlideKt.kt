/*
 * Lets a Glide bitmap request end in a plain lambda by wrapping it in an anonymous CustomTarget,
 * so no view is needed.
 */
package editor.video.motion.fast.slow.core.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Hands the loaded bitmap, or null when loading fails, to the callback.
 */
fun RequestBuilder<Bitmap>.intoCallback(callback: (Bitmap?) -> Unit) {
    into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)

        override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)

        // Nothing to release here, since the target keeps no reference to the bitmap it passed on.
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
