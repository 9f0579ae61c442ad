/*
 * Hosts a video editing screen that combines a video player, tool tabs, a music range selector and
 * an overlay editor for text and stickers. onViewCreated wires the views in a fixed sequence, and
 * onResume and onPause attach and detach the music tools and register multiTools with the player's
 * interval. Text and sticker edits are made in dialogs and come back through the listener
 * callbacks. The done menu item renders the overlay editor onto the surface and hands the
 * resulting uri to the router.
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
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.widget.editor.OnItemClickListener
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import editor.video.motion.fast.slow.view.widget.editor.stickers.Sticker
import editor.video.motion.fast.slow.view.widget.editor.stickers.StickersFragment
import editor.video.motion.fast.slow.view.widget.editor.text.EditorTextDialogFragment
import editor.video.motion.fast.slow.view.widget.editor.text.StyleTextView
import editor.video.motion.fast.slow.view.widget.player.SurfacePlayerView
import editor.video.motion.fast.slow.view.widget.range.ProgressView
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView
import editor.video.motion.fast.slow.view.widget.sub.MusicPathStateView
import io.reactivex.internal.operators.observable.withSchedulers
import kotlinx.android.synthetic.main.fragment_multi_tools.*
import kotlinx.android.synthetic.main.widget_multi_tools.*
import kotlinx.android.synthetic.main.widget_multi_tools_tabs.*
import kotlinx.android.synthetic.main.widget_player_tools.*

@Title(R.string.title_tools)
@Back
@StatusBar(android.R.color.black)
@Layout(R.layout.fragment_multi_tools)
class MultiToolsFragment : BaseEditFragment, ProgressView.SeekBarListener,
        EditorTextDialogFragment.TextEditorListener, StickersFragment.StickersListener {

    // Passes the Parcelable to the base class; initView later requires that data and its source
    // are both non-null.
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the done action would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The cast makes overload resolution pick the injection method declared for
        // BaseEditFragment, so only the base class members are injected.
        App.appComponent.inject(this as BaseEditFragment)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView gives the player its source before the later steps hand player.player to the
        // music tools and the range listener.
        initView()
        initTabs()
        initMusicTools()
        initRanges()
        initEditor()
    }

    private fun initEditor() {
        editor.setDeleteButton(delete)
        editor.setDeleteBackground(deleteShadow)
        editor.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View) {
                // Only text items react to a tap: the view is hidden with an animation and its
                // model is reopened in the text dialog, and the result returns through
                // onFinishEditText.
                if (view is StyleTextView) {
                    view.goneAnimate()
                    router?.openEditText(view.getTextModel(), this@MultiToolsFragment)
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
            router?.openEditText(TextModelView.new(), this)
            Tracker.tapText()
        }
    }

    override fun onFinishEditText(textModelView: TextModelView) {
        // Receives both brand-new models from TextModelView.new() and edited existing ones, and
        // leaves matching them to the editor.
        editor.update(textModelView)
    }

    override fun onClickSticker(sticker: Sticker) {
        editor.addSticker(sticker)
    }


    private fun initRanges() {
        // Dragging the music range seeks the player to the dragged value, and releasing it pauses
        // playback.
        rangeMusic.addOnRangeListener(object : RangeView.OnRangeListener {
            override fun onSeek(value: Float) {
                player.player.seek = value
            }

            override fun onSeekStop(value: Float) {
                player.player.pause()
            }
        })
    }

    private fun initTabs() {
        // Receives the selected tab id; only the music tab enables the range edges and shows the
        // range, and every other tab hides it.
        tabsMultiTools.selectedListener = {
            rangeMusic.apply {
                enableEdges = it == vivi.video.camera.R.id.toolsMusic
                show(it == vivi.video.camera.R.id.toolsMusic)
            }
        }
    }

    private fun initMusicTools() {
        toolsMusic.init(player.player, rangeMusic) {
            // The picker callback first asks for storage permission and calls selectAudio only
            // inside that block.
            withStoragePermission {
                selectAudio()
            }
        }
    }

    fun player(): ImplPlayer {
        return player.player
    }

    fun playerView(): SurfacePlayerView? {
        return player
    }

    private fun initView() {
        // Throws NullPointerException if the fragment was created without data or without a
        // source.
        val source = data!!.source!!

        player.setUri(source)
        previews.setVideo(source)

        // When a tool asks for the store, the router opens it with the tool's argument and the
        // source video.
        multiTools.initTools(player, properties, progress) {
            router?.openStore(it, source, true)
        }
        progress.seekBarListener = this
    }

    override fun onResume() {
        super.onResume()
        player.onResume()
        // Refreshing the items on every resume keeps the filter and frame lists current;
        // updatePurchases refreshes them as well.
        setItems()
        toolsMusic.attach()
        // Paired with the unregister call in onPause, so multiTools receives interval updates only
        // while the fragment is resumed.
        player?.player?.interval?.register(multiTools)
    }

    override fun onPause() {
        toolsMusic.detach()
        player.onPause()
        player?.player?.interval?.unregister(multiTools)
        super.onPause()
    }

    override fun onDestroyView() {
        player.onDestroyView()
        super.onDestroyView()
    }

    override fun onSeek(seek: Float) {
        player?.player?.seek = seek
    }

    override fun onSeekStop(seek: Float) {
        // Both seek-bar callbacks only reposition the player, so releasing the bar acts as a final
        // seek, unlike the music range, which pauses on release.
        player?.player?.seek = seek
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tools, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // Saving needs storage permission; saveTextAsync renders the editor with the
                // surface, and the uri element of the result is passed to router.next. Errors are
                // only printed, and the screen stays open.
                withStoragePermission {
                    subscribe(editor.saveTextAsync(surface)
                            .withSchedulers()
                            .subscribe({ uri ->
                                router?.next(this, uri.element())
                            }) {
                                it.printStackTrace()
                            })
                }
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun updatePurchases() {
        super.updatePurchases()
        setItems()
    }

    private fun setItems() {
        // The full Filter.items and Frame.values lists are passed unfiltered; any purchase
        // handling is left to the tool views.
        toolsFilters.setItems(Filter.items().toList())
        toolsFrames.setItems(Frame.values().toList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handled only for an OK result with request code 1022. data!! throws if such a result
        // arrives without an intent, and the returned Uri goes to the music view inside
        // toolsMusic.
        if (resultCode == Activity.RESULT_OK && requestCode == 1022) {
            toolsMusic?.findViewById<MusicPathStateView>(R.id.music)?.select(data!!.data)
        }
    }

    private fun openTestMusic() {
        toolsMusic.findViewById<MusicPathStateView>(R.id.music)
                .select(Uri.parse("/storage/emulated/0/Music/Imagine_Dragons_-_Thunder.mp3"))
    }

}
