/*
 * Runs a stop-motion capture screen where each shutter tap, or the end of a timed recording, saves
 * one camera frame into the stop-motion storage. It then shows that frame as the gallery thumbnail
 * and the previous-image overlay. The interval list sets the record widget's duration and stays
 * hidden while a recording runs. During that time the frame counter is kept locally from a
 * snapshot, not re-read from storage. The record listener is attached in onStart and cleared in
 * onStop. Frames are recounted in onResume and once the menu exists, so the Next action appears
 * only when at least two frames are stored.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.extensions.exifOrientation
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.hide
import editor.video.motion.fast.slow.core.extensions.intoCallback
import editor.video.motion.fast.slow.core.extensions.isVisible
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.PhotoPreviewTransformation
import editor.video.motion.fast.slow.view.activity.MainActivity
import editor.video.motion.fast.slow.view.adapter.IntervalAdapter
import editor.video.motion.fast.slow.view.custom.IntervalLayoutManager
import editor.video.motion.fast.slow.view.widget.record.OnRecordListener

import kotlinx.android.synthetic.main.fragment_stop_motion.*
import kotlinx.android.synthetic.main.widget_record.record

@Layout(R.layout.fragment_stop_motion)
@Back
@StatusBar(color = android.R.color.black)
class StopMotionFragment : BaseEditFragment, OnRecordListener {

    /**
     * Empty files are removed from the stop-motion directory before its storage is obtained, once
     * per fragment instance.
     */
    private val storage = Directory.Stop.apply { cleanEmptyFiles() }.storage()

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    /**
     * Stays null until onCreateOptionsMenu runs, so hide and show are applied to a nullable item.
     */
    private var next: MenuItem? = null
    /**
     * Holds the stored frame count taken at record start, then grows by one for each frame
     * captured while the intervals list is hidden.
     */
    var currentSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            App.appComponent.inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        takePhoto.setOnClickListener {
            debounceAction {
                takePhoto()
            }
        }
        // toggleCamera and toggleFlash are each called once here, and their results become the
        // listeners.
        switchCamera.setOnClickListener(
                camera.toggleCamera(flash, switchCamera)
        )
        flash.setOnCheckedChangeListener(
                camera.toggleFlash()
        )
        initIntervals()
        gallery.setOnClickListener {
            router?.openStopMotionGallery()
        }
        if (Flavor.isStop()) {
            (activity as MainActivity).hideToolbarBack()
        }
    }

    private fun restoreLast() {
        // The elvis branch runs only when there is no last file, because also returns the non-null
        // file otherwise; it clears both previews.
        storage.getLastFile()?.also { lastFile ->
            val options = RequestOptions()
                    .transform(PhotoPreviewTransformation(lastFile.exifOrientation))

            // Throws if the fragment has no context when a last file exists.
            Glide.with(context!!)
                    .asBitmap()
                    .load(lastFile)
                    .apply(options)
                    .intoCallback { bitmap: Bitmap? ->
                        setLastImage(bitmap)
                    }
        }
                ?: setLastImage(null)
    }

    override fun onRecordStart() {
        next.hide()
        // With 5 stored frames, three captures during recording show 6, 7 and 8 without recounting
        // storage.
        currentSize = storage.size()
        intervals.hide()
    }

    override fun onRecord() {

    }


    override fun onRecordFinish() {
        // The end of a recording captures one more frame.
        takePhoto()
    }

    override fun onRecordCancel() {
        // Cancelling recounts from storage, which restores the real count and the Next visibility
        // before the interval list comes back.
        checkFrames()
        intervals.show()
    }

    fun takePhoto() {
        // Each capture writes into its own new temp file.
        val tempFile = storage.fileFabric.createTempFile()

        camera
                .takePhoto(tempFile) { bitmapAsync ->
                    subscribe(bitmapAsync.subscribe({
                        setLastImage(it)

                        cameraScene?.startTransition(it)
                        // The list is visible only when no recording is running, so the count can
                        // come from storage; otherwise the local counter is used.
                        if (intervals.isVisible()) {
                            checkFrames()
                            this@StopMotionFragment.counter?.apply {
                                text = storage.size().toString()
                            }
                        } else {
                            // The intervals list is hidden while recording, so frames are counted locally
                            currentSize += 1
                            this@StopMotionFragment.counter?.apply {
                                text = currentSize.toString()
                            }
                        }
                    }, {
                        // A failed capture is only printed, so the previews and counter stay as
                        // they were.
                        it.printStackTrace()
                    }))
                }
    }

    private fun initIntervals() {
        val manager = IntervalLayoutManager(context!!)
        // Whichever interval the layout manager reports becomes the record widget's duration.
        manager.onIntervalListener = {
            record.duration = it
        }
        val adapter = IntervalAdapter(intervals)
        LinearSnapHelper().attachToRecyclerView(intervals)
        intervals.layoutManager = manager
        intervals.adapter = adapter
        intervals.smoothScrollBy(2, 0)

    }

    fun setLastImage(bitmap: Bitmap?) {
        // A null bitmap clears both previews and hides the gallery button, except during test
        // runs, where the button stays visible.
        if (bitmap == null) {
            galleryDarker?.gone()
            gallery?.setImageResource(0)
            if (!Flavor.isRunningTest) {
                gallery?.gone()
            }
            previousImage?.setImageResource(0)
        } else {
            gallery?.setImageBitmap(bitmap)
            galleryDarker?.show()
            gallery?.show()
            previousImage?.apply {
                setImageBitmap(bitmap)
            }
        }
    }

    fun checkFrames() {
        storage.calculateElements()
        counter.text = storage.size().toString()
        // Next is shown only from two frames up, so a single frame keeps it hidden.
        next.show(storage.size() >= 2)
    }

    override fun onStart() {
        super.onStart()
        if (Flavor.isStop()) {
            // In the stop flavor, the camera is initialized only after the camera and storage
            // permission is granted.
            withCameraStoragePermission {
                camera.initFotoapparat()
                camera.adjustViews(flash, switchCamera)

            }
        } else {
            camera.onStart()
            camera.adjustViews(flash, switchCamera)
        }
        // Set on every start and cleared in onStop, so record callbacks reach only a started
        // fragment.
        record.recordListener = this

    }

    override fun onResume() {
        super.onResume()
        // The count and thumbnail are refreshed on each resume, so frames changed while the screen
        // was not resumed show up.
        checkFrames()
        restoreLast()
    }

    override fun onStop() {
        camera.onStop()
        record.recordListener = null
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit, menu)
        next = menu.findItem(R.id.action_next)
        // The first checkFrames call that can toggle Next, since the item has just been found.
        checkFrames()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // router may be null, and the base handler still runs for every item.
            R.id.action_next -> router?.next(this)
        }
        return super.onOptionsItemSelected(item)
    }
}
