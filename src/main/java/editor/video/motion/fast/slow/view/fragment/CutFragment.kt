/*
 * Screen for trimming a video: once its view exists it gives the embedded player the source from
 * data and sets the Cut action, then starts pushes and shows the "trim" tutorial. The player's
 * resume, pause and view-destroy calls follow the fragment's lifecycle. The options menu's next
 * item hands the fragment to the router.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.widget.EditorPlayerView
import kotlinx.android.synthetic.main.fragment_edit.view.*

@Layout(layout = R.layout.fragment_edit)
@Back
@Title(title = R.string.title_trim)
@StatusBar(color = android.R.color.black)
class CutFragment : BaseEditFragment {

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment never gets onCreateOptionsMenu, so the next item would
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both data and its source must be non-null here, or the double-bang unwraps throw when
        // the view is created.
        requireView().player.setUri(data!!.source!!)
        requireView().player.setAction(ActionType.Cut)

        App.pushes().initStart()
        showTutorial("trim")
    }

    fun player(): EditorPlayerView {
        return requireView().player!!
    }

    override fun onResume() {
        super.onResume()
        requireView().player.onResume()
    }

    override fun onPause() {
        requireView().player.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Runs before super so the view still exists for requireView to find the player.
        requireView().player.onDestroyView()
        super.onDestroyView()
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_next -> {
                // If router is null the tap does nothing. The item still falls through to super,
                // so this method does not report it as handled.
                router?.next(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
