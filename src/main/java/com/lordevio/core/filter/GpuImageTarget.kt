/*
 * Passes a bitmap loaded by Glide to the GPUImageView through setImage, and the view then draws
 * its filter over it. Failure and clearing do nothing, so the view keeps whatever image it already
 * had.
 */
package com.lordevio.core.filter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import jp.co.cyberagent.android.gpuimage.GPUImageView

/** Glide's target for a GPUImageView: the loaded picture becomes the image that the view draws its filter over. */
class GpuImageTarget(view: GPUImageView) : CustomViewTarget<GPUImageView, Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = view.setImage(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {}
}
