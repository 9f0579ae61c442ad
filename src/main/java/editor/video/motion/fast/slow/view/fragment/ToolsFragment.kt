/*
 * Hosts the video editing screen. It plays the source URI from the fragment's data with filter,
 * frame, music and, in the slow flavor, speed tools. Filters and frames are applied only when
 * purchaseRepository reports them available; otherwise the store is opened. Text and sticker
 * overlays are placed on the editor, and text edits come back through onFinishEditText. The Done
 * menu item saves the overlay text asynchronously against the surface and hands the result to
 * router.next. The player and music tool are resumed and attached in onResume, and detached and
 * destroyed in onDestroyView.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.tbruyelle.rxpermissions2.RxPermissions
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.extensions.goneAnimate
import editor.video.motion.fast.slow.core.extensions.saveTextAsync
import editor.video.motion.fast.slow.core.extensions.selectAudio
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.widget.editor.OnItemClickListener
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import editor.video.motion.fast.slow.view.widget.editor.stickers.Sticker
import editor.video.motion.fast.slow.view.widget.editor.stickers.StickersFragment
import editor.video.motion.fast.slow.view.widget.editor.text.EditorTextDialogFragment
import editor.video.motion.fast.slow.view.widget.editor.text.StyleTextView
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView
import editor.video.motion.fast.slow.view.widget.sub.MusicPathStateView
import io.reactivex.internal.operators.observable.withSchedulers
import kotlinx.android.synthetic.main.fragment_tools.*
import kotlinx.android.synthetic.main.layout_tools.*
import kotlinx.android.synthetic.main.widget_lordevio_tools.*

@Layout(layout = R.layout.fragment_tools)
@StatusBar(color = android.R.color.black)
@Title(title = R.string.title_tools)
@Back
class ToolsFragment : BaseEditFragment, EditorTextDialogFragment.TextEditorListener, StickersFragment.StickersListener {

    constructor() : super()

    // The platform re-creates fragments through the no-argument constructor, while this one passes
    // the Parcelable to the base class; the lint suppression covers the non-default constructor.
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, so the Done item would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)
        // activity!! throws if the fragment is not attached to an activity when its view is
        // created.
        rxPermissions = RxPermissions(activity!!)
        App.appComponent.inject(this)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both data and its source must be non-null here, or the double-bang operators throw
        // before any tool is wired.
        val uri = data!!.source!!

        player.setUri(uri)
        // Playback starts unfiltered, which matches the NONE fallback used by applyFilter.
        player.setFilter(Filter.NONE)

        toolsFilters.setListener {
            // An available item is applied only if it has the expected type. An unavailable one
            // records an item tap and opens the store with the item and the source URI.
            if (purchaseRepository.isAvailable(it)) {
                if (it is Filter) {
                    player.setFilter(it.filter)
                }
            } else {
                App.remoteConfig().itemTap()
                router?.openStore(it, uri, true)
            }
        }

        toolsFrames.setListener {
            if (purchaseRepository.isAvailable(it)) {
                if (it is Frame) {
                    player.setFrame(it)
                }
            } else {
                App.remoteConfig().itemTap()
                router?.openStore(it, uri, true)
            }
        }

        // The music tool is bound to the inner player and rangeMusic; picking a track first goes
        // through the storage-permission wrapper before selectAudio.
        toolsMusic.init(player.player, rangeMusic) {
            withStoragePermission {
                selectAudio()
            }
        }

        // The speed tab and its spacer are shown only in the slow flavor, so rangeSpeed is touched
        // only under the same check.
        if (Flavor.isSlow()) {
            tabSpeed.show()
            spaceSpeed.show()
            toolsSpeed.init(player, ActionType.Slow)
        }

        // The selected tab decides which range accepts edge drags. For example, selecting
        // toolsMusic enables rangeMusic edges and, in the slow flavor, disables rangeSpeed edges
        // and calls rangeSpeed.show(false).
        tools.selectedListener = { id ->
            rangeMusic.enableEdges = id == R.id.toolsMusic
            if (Flavor.isSlow()) {
                rangeSpeed.enableEdges = id == R.id.toolsSpeed
                rangeSpeed.show(id == R.id.toolsSpeed)
            }
        }


        rangeMusic.addOnRangeListener(object : RangeView.OnRangeListener {

            // Dragging the music range seeks the inner player to the dragged value; releasing the
            // drag pauses it.
            override fun onSeek(value: Float) {
                player.player.seek = value
            }

            override fun onSeekStop(value: Float) {
                player.player.pause()
            }
        })

        initEditor()
    }

    private fun initEditor() {
        editor.setDeleteButton(delete)
        editor.setDeleteBackground(deleteShadow)
        // The ranges view is registered as the editor's bottom padding view.
        editor.setBottomPaddingView(ranges)
        editor.setOnItemClickListener(object : OnItemClickListener {

            override fun onClick(view: View) {
                // Only text views respond. The view is hidden with an animation while the edit
                // dialog is open, and the edited model returns through onFinishEditText.
                if (view is StyleTextView) {
                    view.goneAnimate()
                    router?.openEditText(view.getTextModel(), this@ToolsFragment)
                    Tracker.editText()
                }
            }

            override fun onLongClick(view: View) {}
        })

        stickers.setOnClickListener {
            router?.openStickers(this)
            Tracker.tapStickers()
        }

        text.setOnClickListener {
            // A new text starts from a fresh model and goes through the same dialog path as
            // editing an existing one.
            val textModel = TextModelView.new()
            router?.openEditText(textModel, this)
            Tracker.tapText()
        }
    }

    override fun onDestroyView() {
        // Teardown runs in the reverse order of onResume, detaching the music tool before the
        // player is destroyed.
        toolsMusic.detach()
        player.onDestroyView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        player.onResume()
        toolsMusic.attach()
        updatePurchases()
    }

    override fun onPause() {
        player.onPause()
        // The music audio player is paused explicitly, next to the player's own onPause.
        player.player.audioPlayer.pause()
        super.onPause()
    }

    override fun updatePurchases() {
        super.updatePurchases()
        // Each refresh passes the full filter and frame lists to the pickers again.
        setItems()
    }

    private fun setItems() {
        toolsFilters.setItems(Filter.items().toList())
        toolsFrames.setItems(Frame.values().toList())
    }

    fun playerView() = player

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tools, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // The save runs only after the storage permission check. On success, the element
                // of the result goes to router.next; errors are only printed. The disposable is
                // handed to subscribe.
                withStoragePermission {
                    editor.saveTextAsync(surface)
                            .withSchedulers()
                            .subscribe({
                        router?.next(this, it.element())
                    }, {
                        it.printStackTrace()
                    }).let { subscribe(it) }
                }
                true
            }
            else             -> super.onOptionsItemSelected(item)
        }
    }

    // A null selection falls back to Filter.NONE.
    fun applyFilter() = toolsFilters.getSelected() as Filter? ?: Filter.NONE

    // A null selection falls back to Frame.NONE.
    fun applyFrame() = toolsFrames.getSelected() as Frame? ?: Frame.NONE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1022 is handled. Its URI is passed to the music view,
        // which is looked up by id inside toolsMusic.
        if (resultCode == Activity.RESULT_OK && requestCode == 1022) {
            toolsMusic?.findViewById<MusicPathStateView>(R.id.music)?.select(data!!.data)
        }
    }

    override fun onFinishEditText(textModelView: TextModelView) {
        // Adds or updates the overlay for both new and edited text models.
        editor.update(textModelView)
    }

    override fun onClickSticker(sticker: Sticker) {
        // Stickers picked in StickersFragment are added straight to the editor.
        editor.addSticker(sticker)
    }

    private fun openTestMusic() {
        toolsMusic.findViewById<MusicPathStateView>(R.id.music)
                .select(Uri.parse("/storage/emulated/0/Music/Imagine_Dragons_-_Thunder.mp3"))
    }
}
