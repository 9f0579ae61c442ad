/*
 * Shows the device's videos in a grid and passes the video the user picks, from the gallery
 * adapter or from a camera capture, to handleUri as a Uri. onViewCreated builds the grid. Once
 * storage permission is granted, it attaches the MediaAdapter and sets up the banner. A capture
 * goes through cameraResult: openCamera stores the path, onSaveInstanceState and
 * restoreCameraResult carry it across recreation, and onActivityResult reads it when request code
 * 1888 returns OK. handleUri then gives the path to a hosting OnResultListener, or routes to the
 * tools or cut screen with the data copied to the new source.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tbruyelle.rxpermissions2.RxPermissions

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.extensions.addToMedia
import editor.video.motion.fast.slow.core.extensions.toast
import editor.video.motion.fast.slow.core.extensions.video
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.view.activity.MainActivity
import editor.video.motion.fast.slow.view.adapter.MediaAdapter
import editor.video.motion.fast.slow.view.custom.GridSpacingItemDecoration
import editor.video.motion.fast.slow.view.model.MediaData

import kotlinx.android.synthetic.main.fragment_videos.*

import java.io.File

@Layout(layout = R.layout.fragment_videos)
@StatusBar(color = R.color.primary_dark)
@Back
@Title(title = R.string.title_videos)
class VideosFragment : BaseEditFragment {

    companion object {
        /**
         * Bundle key under which cameraResult survives fragment recreation. It is written only
         * when cameraResult is non-null.
         */
        private const val KEY_CAMERA_RESULT = "camera_result_path"
    }

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(parcelable: Parcelable?) : super(parcelable)

    /**
     * A host activity that implements this receives the picked video's path, and the fragment then
     * does not navigate onward.
     */
    interface OnResultListener {
        fun onResult(path: String?)
    }

    /**
     * Holds the path set by openCamera. It stays null until a capture is started, and
     * handleCameraResult does nothing while it is null.
     */
    private var cameraResult: String? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses activity!!, so the fragment must already be attached at this point.
        rxPermissions = RxPermissions(activity!!)

        // Restores the path saved in onSaveInstanceState, so a capture started before the fragment
        // was recreated can still be handled by handleCameraResult.
        restoreCameraResult(savedInstanceState)
        initRecycler()

        // The adapter and the banner are set up only inside this block. Without storage
        // permission, the grid keeps no adapter and shows nothing.
        withStoragePermission {
            getListVideos()
            initBanner()
        }
        if (Flavor.isSlow() || Flavor.isNewApp()) {
            (activity as MainActivity).hideToolbarBack()
        }
    }

    private fun restoreCameraResult(savedInstanceState: Bundle?) {
        cameraResult = savedInstanceState?.getString(KEY_CAMERA_RESULT)
    }

    private fun initRecycler() {
        // The column count comes from a resource integer, so it can vary by configuration. The
        // same value feeds both the layout manager and the spacing decoration, which keeps the
        // gaps aligned with the columns.
        val columnCount = activity!!.resources.getInteger(R.integer.grid_gallery_count)

        layoutManager = GridLayoutManager(context, columnCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                columnCount,
                resources.getDimensionPixelOffset(R.dimen.tiny),
                false
            )
        )
    }

    private fun initBanner() {
        // The PRO banner is shown only in the Lordevio flavor and only while PRO is not purchased;
        // tapping it hides the banner before opening the purchase screen.
        if (Flavor.isLordevio() && !purchaseRepository.isAvailable(InApps.PRO)) {
            bannerPro?.visibility = View.VISIBLE
            bannerPro?.setOnClickListener {
                bannerPro?.visibility = View.GONE
                router?.openInApp(InApps.PRO, screenTitle = true)
                Tracker.tapBanner(this)
                App.remoteConfig().bannerTap()
            }
        } else {
            bannerPro?.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_videos, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_camera) {
            // openCamera runs only through withCameraStoragePermission. The second argument is an
            // empty lambda, and the menu item counts as handled in every case.
            withCameraStoragePermission({
                openCamera()
            }, {})
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openCamera() {
        // Only the file path is kept here. handleCameraResult turns it into a file Uri when an OK
        // result with request code 1888 arrives.
        cameraResult = activity?.video()?.path
    }

    private fun getListVideos() {
        context?.applicationContext?.let {
            // The adapter is built with the application context, and its callback sends every
            // tapped item through handleGalleryResult.
            val adapter = MediaAdapter(it)
            adapter.callback = { handleGalleryResult(it) }
            recyclerView.adapter = adapter
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no capture was started, so restoreCameraResult then reads null.
        cameraResult?.let {
            outState.putString(KEY_CAMERA_RESULT, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1888 is the request code of the camera capture
        if (resultCode == Activity.RESULT_OK && requestCode == 1888) {
            handleCameraResult()
        }
    }

    private fun handleGalleryResult(mediaData: MediaData) {
        if (mediaData.isCorrect()) {
            Tracker.getVideo("GALLERY")
            // This !! relies on a MediaData that passes isCorrect() carrying a non-null uri.
            val uri = mediaData.uri!!
            handleUri(uri)
        } else {
            toast(R.string.error)
        }
    }

    private fun handleCameraResult() {

        cameraResult?.let {
            Tracker.getVideo("CAMERA")
            val file = File(it)
            val uri = Uri.fromFile(file)
            // addToMedia is called only while an activity is attached, but handleUri runs either
            // way.
            activity?.let { file.addToMedia(it) }
            handleUri(uri)
        }
    }

    private fun handleUri(uri: Uri) {

        // A host that implements OnResultListener takes priority over the flavor check. Otherwise
        // the Slow flavor opens tools and every other flavor opens cut. Both routes set
        // originalSource and source to the same Uri and reset the back stack. data!! throws if the
        // fragment holds no data.
        if (activity is OnResultListener) {
            (activity as OnResultListener).onResult(uri.path)
        } else if (Flavor.isSlow()) {
            router?.openTools(
                data!!.copy(originalSource = uri, source = uri),
                resetBackStack = true
            )
        } else {
            router?.openCut(
                data!!.copy(originalSource = uri, source = uri),
                resetBackStack = true
            )
        }
    }
}
