/*
 * Screen for picking an editing effect: each button records the choice with Tracker, then routes
 * onward with isReplace = true. If incoming data already has a source video, stop motion is hidden
 * and the speed effects go to cutting after a storage permission check. Without a source, the
 * video list opens first. In the Lordevio flavor, view creation also asks RateDialog to show its
 * prompt, and the options menu adjusts the sharing items.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.Share
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.router.EditingData
import editor.video.motion.fast.slow.view.widget.RateDialog
import kotlinx.android.synthetic.main.fragment_choose_effect.*

@Layout(R.layout.fragment_choose_effect)
@StatusBar(R.color.primary_dark)
@Title(R.string.title_choose_effect)
class ChooseEffectFragment : BaseEditFragment {

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stop motion is created without a source, so it is hidden when a video is already
        // present.
        if (data?.source != null) {
            stopmotion.gone()
        }

        slow.setOnClickListener { chooseEffect(ActionType.Slow) }
        fast.setOnClickListener { chooseEffect(ActionType.Fast) }
        reverse.setOnClickListener { chooseEffect(ActionType.Reverse) }
        stopmotion.setOnClickListener { chooseEffect(ActionType.StopMotion) }
        slowFast.setOnClickListener { chooseEffect(ActionType.MultiSpeed) }
        initViews()
        showAlertReview()
    }

    private fun initViews() {
        val options = RequestOptions
            .bitmapTransform(CenterCrop())
        options.placeholder(R.drawable.choose_fast_slow_holder)
        options.error(R.drawable.choose_fast_slow_holder)
        // The placeholder also serves as the error image, so a failed load still shows the same
        // picture.
        Glide.with(requireContext())
            .load(R.drawable.choose_fast_slow)
            .apply(options)
            .into(backSlowFast)
    }

    private fun chooseEffect(action: ActionType) {
        Tracker.chooseEffect(action)
        when (action) {
            ActionType.Slow,
            ActionType.Fast,
            ActionType.Reverse,
            ActionType.MultiSpeed -> {
                // This local value shadows the fragment's data. For example, with an incoming
                // source, Slow leads to openCut; with none, it leads to openVideos.
                val data = EditingData.create(action, data?.source)
                if (data.source != null) {
                    // The denied callback is empty, so a refusal leaves the user on this screen;
                    // isAdded guards a grant that arrives after the fragment has left.
                    withStoragePermission(
                        { if (isAdded) router?.openCut(data, isReplace = true) }
                    ) {}
                } else {
                    router?.openVideos(data, isReplace = true)
                }
            }
            ActionType.StopMotion -> {
                // Stop motion needs both camera and storage access and gets fresh EditingData
                // without a source.
                withCameraStoragePermission(
                    { if (isAdded) router?.openStopMotion(EditingData.create(action), isReplace = true) }
                ) {}
            }
            else -> {}
        }
    }

    private fun showAlertReview() {
        // Outside the Lordevio flavor no rate prompt is requested.
        if (Flavor.isLordevio())
            activity?.run {
                RateDialog.showRate(this)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_choose, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_instagram)
        val item2 = menu.findItem(R.id.action_vk)
        // Instagram appears only in the Lordevio flavor; VK is shown only there and only when
        // Share.canShowVK allows it.
        if (!Flavor.isLordevio()) {
            item?.setVisible(false)
        } else {
            activity?.run {
                if (Share.canShowVK(this)) {
                    item2?.setVisible(true)
                }
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    // Each menu id maps to one router call; the superclass result is returned in every case.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_instagram -> router?.openInstagram()
            R.id.action_vk -> router?.openVk()
            R.id.action_store -> router?.openStore()
        }
        return super.onOptionsItemSelected(item)
    }
}
