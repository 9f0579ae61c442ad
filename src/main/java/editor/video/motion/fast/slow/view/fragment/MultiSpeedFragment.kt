/*
 * Screen that plays the video at the passed data's source URI, shows its previews and lets the
 * multi-speed control act on the player. onCreateView injects dependencies and may add a tutorial
 * overlay. onViewCreated then connects the player, previews, speed control and seek bar. The
 * resume and pause steps start and stop the player and the speed control's interval updates. The
 * done menu action hands the fragment to the router.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.view.widget.range.ProgressView
import editor.video.motion.fast.slow.view.widget.tutorial.MultiSpeedTutorialView
import kotlinx.android.synthetic.main.fragment_multi_speed.view.*

@Layout(layout = R.layout.fragment_multi_speed)
@StatusBar(color = android.R.color.black)
@Back
@Title(title = R.string.title_speed)
class MultiSpeedFragment : BaseEditFragment, ProgressView.SeekBarListener {
    // The no-argument constructor lets the system recreate the fragment. The other passes data to
    // BaseEditFragment, with the non-default constructor lint check suppressed.
    constructor() : super()
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the done action does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  super.onCreateView(inflater, container, savedInstanceState)
        App.appComponent.inject(this)

        // The tutorial layout is attached straight into the container, so initView can find it
        // later by id.
        if (hasTutorial())inflateTutorial(inflater, view?.findViewById(R.id.container))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Throws if data or its source is null, and every view below is set up from that same URI.
    private fun initView() =  data!!.source!!.let { uri ->
        requireView().player.setUri(uri)
        requireView().previews.setVideo(uri)
        requireView().multiSpeed.attachPlayerView(requireView().player)
        requireView().progress.seekBarListener = this
        // The tutorial view only exists when its layout was inflated in onCreateView
        if (hasTutorial()) requireView().findViewById<MultiSpeedTutorialView>(R.id.tutorial)?.initViews(uri)
    }

    private fun inflateTutorial(inflater: LayoutInflater, container: ViewGroup?) =
        inflater.inflate(R.layout.layout_tutorial_multi_speed, container, true)

    private fun hasTutorial() = App.preferences().hasTutorial("multi_speed")

    override fun onResume() {
        super.onResume()
        requireView().player.onResume()
        // Registering here and unregistering in onPause means multiSpeed gets interval updates
        // only while the screen is resumed.
        requireView().player.player.interval.register(requireView().multiSpeed)
    }

    override fun onPause() {
        requireView().player.onPause()
        requireView().player.player.interval.unregister(requireView().multiSpeed)
        super.onPause()
    }

    override fun onDestroyView() {
        requireView().player.onDestroyView()
        super.onDestroyView()
    }

    // Both callbacks pass the slider value straight to the player, so dragging and releasing end
    // at the same position.
    override fun onSeek(seek: Float) { requireView().player?.player?.seek = seek }
    override fun onSeekStop(seek: Float) { requireView().player?.player?.seek = seek }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tools, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.action_done) withStoragePermission { router?.next(this) }.let { true }
        else super.onOptionsItemSelected(item)
}
