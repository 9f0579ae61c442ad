/*
 * Shows the stored stop-motion frames in two linked views: a horizontal thumbnail strip
 * (`previews`) and a full-size `ViewPager` (`fulls`). `onViewCreated` creates the presenter and
 * gives its storage's files to both adapters. It then routes thumbnail taps and page swipes to
 * `selectPosition`, and single and bulk deletes to the presenter. The presenter reports back
 * through `setImageFiles` and `error`. Everything past view creation relies on `presenter` having
 * been set there.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.extensions.toast
import editor.video.motion.fast.slow.view.adapter.StopMotionFullsAdapter
import editor.video.motion.fast.slow.view.adapter.StopMotionPreviewsAdapter
import editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryPresenter
import editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryView

import kotlinx.android.synthetic.main.fragment_stopmotion_gallery.*

import java.io.File

@Layout(layout = R.layout.fragment_stopmotion_gallery)
@StatusBar(color = android.R.color.black)
@Back
class StopMotionGalleryFragment : MainBaseFragment, StopMotionGalleryView, ViewPager.OnPageChangeListener {
    constructor()

    /**
     * The framework re-creates fragments through the no-argument constructor, so this overload's
     * data reaches only instances built directly in code; lint's `ValidFragment` check against it
     * is silenced.
     */
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    /**
     * Assigned in `onViewCreated`; `selectPosition` and every listener read it, so using them
     * earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var presenter: StopMotionGalleryPresenter

    private lateinit var adapterFulls: StopMotionFullsAdapter
    private lateinit var adapterPreviews: StopMotionPreviewsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's `onCreateOptionsMenu` and `onOptionsItemSelected` are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        inflater.inflate(R.menu.menu_stop_motion_gallery, menu)

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // Done simply leaves the screen as Back would; returning true marks the item as
            // handled.
            R.id.action_done -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = StopMotionGalleryPresenter(this)
        // Both adapters receive the same list, so a model index means the same frame in the strip
        // and the pager.
        val files = presenter.storage.files
        adapterFulls = StopMotionFullsAdapter(context!!, files)
        adapterPreviews = StopMotionPreviewsAdapter(context!!)
        adapterPreviews.models = files
        adapterPreviews.selectListener = { debounceAction { selectPosition(it) } }
        // Only the presenter is told here; the views change when `setImageFiles` is called with
        // the new list.
        adapterPreviews.deleteListener = { _, file ->
            debounceAction {
                presenter.onDelete(file)
            }

        }
        // Deleting everything needs confirmation; the negative button has no listener, so it only
        // dismisses the dialog.
        adapterPreviews.deleteAllListener = View.OnClickListener {
            debounceAction {
                // If the fragment is no longer attached, no dialog is shown.
                activity?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.delete_stop_mo)
                        .setPositiveButton(R.string.stop_mo_yes) { _, _ -> presenter.onDeleteAll() }
                        .setNegativeButton(R.string.stop_mo_no, null)
                        .show()
                }
            }
        }
        previews.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        previews.adapter = adapterPreviews
        fulls.adapter = adapterFulls
        // Swiping the pager reaches `selectPosition` through `onPageSelected`, keeping the strip
        // in step.
        fulls.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(p0: Int) {}

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onPageSelected(position: Int) = selectPosition(position)

    override fun setImageFiles(files: List<File>) {
        // An empty list, for example after deleting the last frame, closes the gallery instead of
        // showing empty views.
        if (files.isEmpty()) {
            activity?.onBackPressed()
        } else {
            adapterPreviews.models = files
            adapterFulls.images = files
        }
    }

    override fun error() = toast(R.string.error_unknown)

    private fun selectPosition(position: Int) {
        // With no stored frames there is nothing to scroll to, so both views are left alone.
        if (presenter.storage.size() > 0) {
            // The strip's adapter position may differ from the model index, so it is converted
            // before scrolling.
            previews.smoothScrollToPosition(adapterPreviews.modelToAdapter(position))
            // Both updates are posted to run after the current layout pass; the pager jumps
            // without animation, and when called from `onPageSelected` it is already on that page,
            // so no new selection fires.
            previews.post {
                adapterPreviews.selectPosition = position
            }
            fulls.post {
                fulls.setCurrentItem(position, false)
            }
        }
    }
}
