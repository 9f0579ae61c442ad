/*
 * Hosts the speed editing screen: an EditorPlayerView plays the source video with the chosen
 * effect. The fragment passes resume, pause and destroy-view to the player in step with its own
 * lifecycle, and the Next menu item hands this fragment to the router. The screen title reflects
 * whether the effect slows the video down or speeds it up.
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
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.widget.EditorPlayerView

@Layout(layout = R.layout.fragment_edit)
@StatusBar(color = android.R.color.black)
@Title(title = R.string.title_speed)
@Back
class SpeedFragment : BaseEditFragment {

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // Injection runs after the superclass has built the view, so injected fields are
            // available from onViewCreated onward.
            App.appComponent.inject(this@SpeedFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data!!.run {
            view.findViewById<EditorPlayerView>(R.id.player).setUri(source!!)
            // The stop-motion flag overrides the stored effect, so the player gets StopMotion even
            // when effect holds another value.
            if (isStopMotion)
                view.findViewById<EditorPlayerView>(R.id.player).setAction(ActionType.StopMotion)
            else
                view.findViewById<EditorPlayerView>(R.id.player).setAction(effect)
        }
        showTutorial("speed")
    }

    /**
     * Throws if called while the fragment has no view, so it must only be used between
     * onViewCreated and onDestroyView.
     */
    fun player(): EditorPlayerView = view!!.findViewById<EditorPlayerView>(R.id.player)

    override fun onResume() {
        super.onResume()
        player().onResume()
    }

    override fun onPause() {
        player().onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView while the view still exists, since player() looks up
        // the player through view!!.
        player().onDestroyView()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_next) {
            router?.next(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only Slow and Fast get a title; every other effect yields an empty string.
     */
    override val title: String? get() {
        return data!!.effect.run {
            when (this) {
                ActionType.Slow -> getString(R.string.title_slow_down)
                ActionType.Fast -> getString(R.string.title_speed_up)
                else -> ""
            }
        }
    }
}
