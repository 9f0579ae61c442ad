/*
 * Shows a strip of square video thumbnails taken at evenly spaced times. setVideo or a width
 * change calls getThumbs, which reads the duration, size and rotation and then starts one
 * computation-thread job per thumbnail. Each job builds a Frame that grabs a frame, crops it to a
 * centred square and scales it. Results come back on the main thread and are stored by index in an
 * array that onDraw paints left to right. The CompositeDisposable is cleared on each reload and on
 * detach, which cancels the jobs still pending.
 */
package editor.video.motion.fast.slow.view.widget.range

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import editor.video.motion.fast.slow.core.extensions.int
import editor.video.motion.fast.slow.core.extensions.long

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import kotlin.math.min

class TimeLinePreviewView : View {
    private var uri: Uri? = null
    private var bitmaps: Array<Bitmap?>? = null

    private var disposable: CompositeDisposable = CompositeDisposable()
    private val sizeController: TimeLineSizeController

    constructor(context: Context?) : super(context) {
        sizeController = TimeLineSizeController(getContext())
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        sizeController = TimeLineSizeController(getContext())
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sizeController = TimeLineSizeController(getContext())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSizeAndState(suggestedMinimumWidth + paddingLeft + paddingRight, widthMeasureSpec, 1)
        val ca = w - paddingLeft - paddingRight
        sizeController.calculate(ca)
        // The height is sizeController.size, the same side length that getThumbs scales each crop
        // to, plus vertical padding.
        val h = resolveSizeAndState(paddingTop + paddingBottom + sizeController.size.toInt(), heightMeasureSpec, 1)
        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Only a width change reloads, because the thumbnail count and side come from the width
        // passed to calculate in onMeasure.
        if (w != oldW && uri != null) {
            getThumbs(sizeController.count, sizeController.size)
        }
    }

    private fun getThumbs(count: Int, size: Float) {
        // Cancels jobs from any earlier load and drops the old bitmaps before the new set arrives.
        disposable.clear()
        bitmaps = null
        try {
            val metaData = MediaMetadataRetriever()
            metaData.setDataSource(context, uri)

            // Duration metadata is in milliseconds, while getFrameAtTime expects microseconds.
            val videoDuration = metaData.long(MediaMetadataRetriever.METADATA_KEY_DURATION) * 1000
            var width = metaData.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            var height = metaData.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val rotation = metaData.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            metaData.release()

            if (rotation == 90 || rotation == 270) {
                val tmp = height
                height = width
                width = tmp
            }

            // This is a centred square crop: a 1920x1080 video gives min 1080, clipX 420 and clipY
            // 0.
            val min = min(width, height)
            val clipX = (width - min) / 2
            val clipY = (height - min) / 2

            // A 120px thumbnail from a 1080px crop scales by about 0.111. A count of zero makes
            // the Long division throw, and the catch below leaves the strip empty.
            val scale = size / min
            val frameTime = videoDuration / count

            for (i in 0 until count) {
                val frameDisposable = Observable.fromCallable(Callable {
                    val frame = Frame(context.applicationContext, uri!!, i, frameTime * i, clipX, clipY, min, min, scale, scale)
                    frame.load()
                    return@Callable frame
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The array is created on the first result, so onDraw draws nothing
                            // until a frame has loaded.
                            if (bitmaps == null) {
                                bitmaps = arrayOfNulls(count)
                            }
                            bitmaps!![it.index] = it.bitmap
                            invalidate()
                        }, { error ->
                            error.printStackTrace()
                        })
                disposable.add(frameDisposable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending jobs are dropped, and reattaching does not fetch again unless the width or the
        // uri changes.
        disposable.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each thumbnail sits at paddingLeft plus i steps of size plus divider, so a frame that
        // fails to load leaves a gap in its slot.
        bitmaps?.forEachIndexed { i, bitmap ->
            bitmap?.let { bmp ->
                canvas.drawBitmap(bmp, paddingLeft + (i * (sizeController.size + sizeController.divider)), paddingTop.toFloat(), null)
            }
        }
    }

    fun setVideo(data: Uri?) {
        // If the view is already laid out, thumbnails are fetched now; otherwise on the next
        // width change.
        if (uri != data) {
            uri = data
            if (width > 0) {
                getThumbs(sizeController.count, sizeController.size)
            }
            invalidate()
        }
    }

    /**
     * Frame holds all the inputs a background job needs, and index tells the subscriber which slot
     * to fill.
     */
    class Frame(private val context: Context, private val uri: Uri, val index: Int,
                private val time: Long, private val clipX: Int, private val clipY: Int,
                private val width: Int, private val height: Int, private val scaleX: Float, private val scaleY: Float) {

        var bitmap: Bitmap? = null

        fun load() {
            try {
                val metaData = MediaMetadataRetriever()
                metaData.setDataSource(context, uri)
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can be off from the
                // requested time. A null frame leaves bitmap null.
                val source = metaData.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                metaData.release()

                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                if (source != null) {
                    var x = clipX
                    var y = clipY
                    var w = width
                    var h = height
                    // If the crop overruns the decoded frame on an axis, that axis falls back to
                    // the whole frame from zero. For example, a 1080-wide source with clipX 420
                    // and width 1080 uses x 0 and w 1080.
                    if (x + w > source.width) {
                        x = 0
                        w = source.width
                    }
                    if (y + h > source.height) {
                        y = 0
                        h = source.height
                    }
                    bitmap = Bitmap.createBitmap(source, x, y, w, h, matrix, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
