/*
 * Runs the tools editing screen, where filters, frames, stickers, text, recorded audio and library
 * music are laid onto a project's video timeline. In restoreArguments, the project's source
 * composite is bound to the player and the seek timeline, and an UndoManager is restored or
 * created. Edits from the timeline, overlay editor, item sheets, text dialog, recorder and audio
 * library are passed to that manager. Its stateSubject then pushes each resulting property list
 * back into the timeline, the player's audio tracks and the overlay editor. The Next button and
 * the dialog callbacks collect the current properties, color adjustment, mute state and frame size
 * into ToolsProcessingData and open processing.
 */
package com.lordevio.ui.tools

import android.content.Intent
import com.lordevio.ui.base.dimenPx
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.net.toFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordevio.core.filter.EPlayerView
import com.lordevio.core.filter.shader.intensity.IntensityFilter
import com.lordevio.core.filter.shaders.effects.TimeFilter
import com.lordevio.core.items.EditItem
import com.lordevio.core.items.Filter
import com.lordevio.core.items.Frame
import com.lordevio.core.items.StickerItem
import com.lordevio.ui.App
import com.lordevio.ui.base.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back as BackButton
import editor.video.motion.fast.slow.core.annotations.Layout as FragmentLayout
import editor.video.motion.fast.slow.core.annotations.Title
import com.lordevio.ui.base.billing.ProductCatalog
import com.lordevio.ui.dialog.warning.WarningDialog
import com.lordevio.ui.dialog.watermark.WatermarkBetterDialog
import com.lordevio.ui.edit.player.PlaybackListener
import com.lordevio.ui.edit.player.SourceComposite
import com.lordevio.ui.edit.player.property.ColorAdjustProperty
import com.lordevio.ui.edit.player.property.FilterProperty
import com.lordevio.ui.edit.player.property.FrameProperty
import com.lordevio.ui.edit.player.property.Property
import com.lordevio.ui.edit.player.property.StickerProperty
import com.lordevio.ui.edit.player.property.TextProperty
import com.lordevio.ui.edit.player.property.ToolsProcessingData
import com.lordevio.ui.edit.player.property.TrackProperty
import com.lordevio.ui.edit.player.property.UndoManager
import com.lordevio.ui.edit.widget.property.PropertyListener
import com.lordevio.ui.edit.widget.property.PropertyView
import com.lordevio.ui.main.MainBaseFragment
import com.lordevio.ui.router.BackPressHandler
import com.lordevio.ui.store.widget.PackPurchasesView
import com.lordevio.ui.tools.editor.DialogEditText
import com.lordevio.ui.tools.editor.DragListener
import com.lordevio.ui.tools.editor.widget.text.Style
import com.lordevio.ui.audio.AudioLibraryActivity
import com.lordevio.ui.tools.record.RecordListener
import com.lordevio.ui.tools.widget.audio.AudioChange
import com.lordevio.ui.tools.widget.audio.VolumeView
import com.lordevio.ui.tools.widget.audio.cut.AudioCutView
import com.lordevio.ui.tools.widget.audio.updown.UpDownView
import com.lordevio.ui.tools.widget.bottom.ItemsRecyclerView
import com.google.android.material.button.MaterialButton
import com.my.tracker.MyTracker
import com.lordevio.ui.base.Logger.log
import editor.video.motion.fast.slow.core.utils.DurationUtils
import com.lordevio.ui.base.bounds
import com.lordevio.ui.base.hide
import editor.video.motion.fast.slow.core.extensions.intoCallback
import com.lordevio.ui.base.show
import kotlinx.android.synthetic.main.v2_fragment_tools.*
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import vivi.video.camera.R
import kotlin.math.max
import kotlin.math.min

// MainBaseFragment keeps its own view cache under the names the synthetic views would use.
@ContainerOptions(cache = CacheImplementation.NO_CACHE)
@BackButton
@FragmentLayout(layout = R.layout.v2_fragment_tools)
@Title(title = R.string.edit_tools_title)
class ToolsFragment : MainBaseFragment(),
    PlaybackListener.PlaybackCallback,
    WatermarkBetterDialog.WatermarkBetterListener, PropertyListener,
    RecordListener,
    DialogEditText.TextEditorListener,
    AudioChange.AudioChangeListener,
    BackPressHandler,
    WarningDialog.WarningDialogListener
{

    // Holds the history of timeline property lists. It is restored or created in restoreArguments
    // before any subscription uses it, and saved in saveArguments. The later code reaches it
    // through safe calls or !!.
    private var undoManager: UndoManager? = null

    // Hidden while the items sheet shows and made visible again from the sheet's hide listener.
    // Safe calls leave it alone while it is null.
    private var toolbarMenuItem: MenuItem? = null

    // Both billing connection changes close the store sheet and reset the player preview.
    override fun onBillingConnected() {
        storeBottom.hide()
        player.resetPreview()
    }

    override fun onBillingDisconnected() {
        storeBottom.hide()
        player.resetPreview()
    }

    // The base class handles the purchase first. The multiscreen event is sent only for SKUs
    // starting with "pack", and the second event only when the filters panel currently has a
    // Filter selected.
    override fun onSkuPurchased(sku: String) {
        super.onSkuPurchased(sku)
        storeBottom.hide()
        if (sku.startsWith("pack")) {
            val from = Tracker.From.MULTISCREEN
            MyTracker.trackEvent(
                "01. pack [buy pack]",
                mapOf(
                    "name" to from.label,
                    "price_id" to App.config().priceId()
                )
            )
            val selectedItem = itemsBottom.findViewById<ItemsRecyclerView>(R.id.filtersPanel).getSelectedItem()
            if (selectedItem is Filter) {
                MyTracker.trackEvent(
                    "02. pack [multiscreen buy pack]",
                    mapOf(
                        "name" to selectedItem.name,
                        "price_id" to App.config().priceId()
                    )
                )
            }
        }
    }

    // Both choices go on to processing with the current edits, the same as the Next button.
    override fun onClose() {
        applyMultiscreenChanges()
    }

    // Same path as onClose.
    override fun onLater() {
        applyMultiscreenChanges()
    }

    // Closes the screen through runAction without calling applyMultiscreenChanges, so the timeline
    // edits are not handed to processing.
    override fun onConfirm() {
        runAction { router?.close(this) }
    }

    override fun onRemoveWatermark() {
        // The tracker event is set before the billing dialog opens for the watermark product.
        trackerEvent = Tracker.Event.WATERMARK_EVEN_BETTER
        showBillingDialog(ProductCatalog.watermark())
    }

    override fun saveArguments(outState: Bundle) {
        // Only the undo history is saved. The player, timeline and listeners are rebuilt from the
        // project in restoreArguments.
        undoManager?.let { outState.putParcelable(KEY_UNDO_MANAGER, it) }
    }

    override fun restoreArguments(savedState: Bundle?) {
        // With no saved state, the history starts with one empty property list at index 0, so
        // there is nothing to undo or redo.
        undoManager = savedState?.getParcelable(KEY_UNDO_MANAGER)
            ?: UndoManager(listOf(emptyList()), 0)
        // Both !! throw if the project or its resolved source is missing.
        val composite = project!!.resolveSource()!!
        player.bindSource(composite)
        player.setPlayButton(play)
        // The time label follows the engine's current position on each playback callback.
        player.setPlaybackListener { updateTimeText(player.engine.currentPosition) }
        seek.bindSource(composite)

        seek.propertyAdapter?.setTrackListener(this)
        seek.setSeekListener { onSeekChanged2() }
        // Every state the history emits replaces the timeline's properties, the player's tracks
        // and the overlay. The subscription is handed to addDisposable.
        addDisposable(undoManager!!.stateSubject.subscribe { onStateChanged2(composite, it) })
        panel.setOnToolSelectedListener { onToolSelected(it) }
        // The color adjustment sheet works directly on the surface's filterOutput, and
        // applyMultiscreenChanges reads that same object when building processing data.
        colorAdjustmentBottom.setFilter(player.findViewById<EPlayerView>(R.id.surface).filterOutput)
        // Moving the selection in the items sheet previews the item, and also opens the store when
        // the item is a locked filter.
        itemsBottom.setItemChangedListener { item ->
            showItemPreview2(item)
            showStore(item)
        }
        itemsBottom.setOnShowListener { toolbarMenuItem?.isVisible = false }
        // Picking an item records it on the timeline at the current segment range, then closes the
        // sheet through hideItemsPanel.
        itemsBottom.setItemPickedListener { item ->
            addItem(item, null)
            hideItemsPanel()
        }
        recordBottom.listener = this
        // Preview is paused while the recorder sheet is open and reset when it closes.
        recordBottom.setOnShowListener { player.pausePreview() }
        recordBottom.setOnHideListener { player.resetPreview() }
        audioBottom?.listener = this
        mute.setOnClickListener { onMuteClick2() }

        val context = requireContext()
        // Thumbnail size in pixels, taken from the item dimensions.
        val width = requireContext().dimenPx(R.dimen.item_width)
        val height = requireContext().dimenPx(R.dimen.item_image_height)
        val firstSegment = composite.segments.firstOrNull()
        var options = RequestOptions.centerCropTransform()
        var request = Glide.with(requireContext())
            .asBitmap()
            .override(width, height)
        if (firstSegment != null) {
            options = options.frame(firstSegment.startMs)
            request.load(firstSegment.source.uri)
        } else {
            request = request.load(R.drawable.normal)
        }
        // The thumbnail's arrival triggers onFrameLoaded2, which invalidates the undo history.
        request.apply(options)
            .intoCallback {
                onFrameLoaded2(composite)
            }

        // These flags set the buttons' selected state, which the click handlers check before
        // acting.
        addDisposable(undoManager!!.canRedoSubject.subscribe { onCanRedo2(it) })
        addDisposable(undoManager!!.canUndoSubject.subscribe { onCanUndo2(it) })

        val shake = AnimationUtils.loadAnimation(this.context, R.anim.v2_shake)
        redo.setOnClickListener { onRedoClick2(shake) }
        val shake2 = AnimationUtils.loadAnimation(this.context, R.anim.v2_shake)
        undo.setOnClickListener { onUndoClick2(shake2) }
        // Dragging an overlay pauses the preview. The end of a move or edit records the timeline's
        // list as a history step.
        editor.bottomView = delete
        editor.topView = play
        editor.helper = DragListener { player.pausePreview() }
        editor.onMoveEndListener = { onMoveEnd2() }
        editor.onEditEndListener = { onEditEnd2() }

        toolbar.findViewById<MaterialButton>(R.id.actionNext).setOnClickListener {
            onActionNextClicked2()
        }

        // When the project carries a filter intent, the filter sheet opens with that filter
        // selected and already previewed.
        val intent = project!!.filterIntent
        if (intent != null) {
            val filter = intent.filter
            showItemsPanel(Filter.values().toList(), filter)
            showItemPreview2(filter)
        }
    }

    // Back closes the items sheet first, then the audio sheet, and only then the screen. It
    // returns true in every branch, so the press is always consumed here.
    override fun onBackPressed(): Boolean {
        if (itemsBottom.isOpened()) {
            itemsBottom.hide()
        } else if (audioBottom.isOpened()) {
            audioBottom.hide()
        } else {
            // With undoable edits, a WarningDialog asks first. Its target fragment lets it report
            // back to this fragment. Without such edits the screen closes directly.
            if (undoManager?.canUndo() == true) {
                val activity = activity
                if (activity != null) {
                    val dialog = WarningDialog()
                    dialog.setTargetFragment(this, 0)
                    dialog.show(activity.supportFragmentManager, WarningDialog::class.java.name)
                }
            } else {
                router?.navigate { router?.close(this) }
            }
        }
        return true
    }

    override fun onPropertyPreviewed(property: Property<*>) {
    }

    // Hands the timeline's full current list to the history.
    override fun onPropertyChanged(property: Property<*>) {
        undoManager?.replaceProperties(seek.getProperties()!!)
    }

    override fun onPropertyUpdated(property: Property<*>) {
        undoManager?.replaceProperties(seek.getProperties()!!)
    }

    // The history gets both the current list and the property being removed.
    override fun onPropertyRemoved(property: Property<*>) {
        undoManager?.removeProperty(seek.getProperties()!!, property)
    }

    override fun onProperyHold(property: Property<*>?) {

    }

    // Only music tracks open the audio sheet, and the engine is paused before binding.
    override fun onAudioPropertySelected(property: Property<*>) {
        if (property is TrackProperty) {
            player.engine.pause()
            audioBottom.bind(requireContext(), property, player)
        }
    }

    // The music sheet's delete button: the track leaves the timeline, as an undo step.
    override fun onTrackPropertyRemoved(property: TrackProperty?) {
        // A null property changes nothing.
        if (property != null) {
            undoManager?.removeProperty(seek.getProperties()!!, property)
        }
    }

    override fun updateTrackProperty(
        property: TrackProperty,
        duration: Float,
        clipDuration: Float,
        clipStart: Float,
        clipEnd: Float,
        cropStart: Float,
        cropEnd: Float
    ) {
        // Clip and crop values are copied onto the property before its timeline view animates.
        property.clipStart = clipStart
        property.clipEnd = clipEnd
        property.cropStart = cropStart
        property.cropEnd = cropEnd
        val view = seek.findViewForProperty(property)
        (view as? PropertyView)?.startAnimation(property, duration, clipDuration)
        // After startAnimation, start and end hold the duration and clip duration passed in.
        property.start = duration
        property.end = clipDuration
        // After recording the step, the engine rereads its tracks and seeking is disabled.
        undoManager?.replaceProperties(seek.getProperties()!!)
        player.engine.updateTracks()
        player.engine.setSeekEnabled(false)
    }

    override fun onRecordAudio(file: Uri, duration: Float, start: Long) {
        log(TAG, "addRecordAudio $file, exists: ${file.toFile().exists()}")
        // A recording comes with its duration, so addAudioTrack places it by its start position
        // rather than at the segment range.
        addAudioTrack(file, duration, start)
    }

    override fun onTextEdited(textProperty: TextProperty) {
        undoManager?.let { undoManager ->
            val items = seek.getProperties() ?: return
            // Blank text removes the property. A known id updates it in place. New text is placed
            // over the current segment range.
            if (textProperty.text.isNotBlank()) {
                val existing = items.find { it.id == textProperty.id }
                if (existing != null) {
                    undoManager.updateProperty(items, textProperty)
                } else {
                    val segmentRange = getSegmentRange()
                    textProperty.start = segmentRange[0]
                    textProperty.end = segmentRange[1]
                    undoManager.addProperty(items, textProperty)
                }
            } else {
                undoManager.removeProperty(items, textProperty)
            }
            // The overlay is refreshed only once the engine is ready, since progress is read from
            // it.
            if (player.engine.isReady()) {
                editor.updateForTime(player.engine.progress)
            }
        }
    }

    // Two placements. With a duration, the track starts at start divided by the total duration;
    // for example, start 5000 with a total of 20000 gives 0.25. Without one, it starts at the
    // segment range's start, with a length argument of 0 and the final flag false.
    private fun addAudioTrack(file: Uri, duration: Float?, start: Long) {
        val items = seek.getProperties() ?: return
        val context = context ?: return
        val segmentFraction = getSegmentRange()
        val property = if (duration != null) {
            val total = project!!.resolveSource()!!.totalDurationMs
            TrackProperty.FACTORY.fromUri(context, file, total, start / total.toFloat(), duration.toLong(), true)
        } else {
            TrackProperty.FACTORY.fromUri(context, file, project!!.resolveSource()!!.totalDurationMs, segmentFraction[0], 0L, false)
        }
        undoManager?.addProperty(items, property)
    }

    // Only Filter, Frame and StickerItem are handled, and any other item returns without change. A
    // passed-in property is reused only for filters, where just its end moves to the segment end.
    // Frames and stickers always get a new property with a fresh id.
    private fun addItem(item: EditItem?, property: Property<*>?) {
        var p = property
        log(TAG, "addItem $item")
        if (item is Filter || item is Frame || item is StickerItem) {
            val items = seek.getProperties() ?: return
            val segmentFraction = getSegmentRange()
            if (item is Filter) {
                if (property != null) {
                    property.end = segmentFraction[1]
                } else {
                    p = FilterProperty(
                        item,
                        segmentFraction[0],
                        segmentFraction[1]
                    )
                }
            } else if (item is Frame) {
                p = FrameProperty(
                    item,
                    segmentFraction[0],
                    segmentFraction[1],
                    com.lordevio.ui.base.newId()
                )
            } else if (item is StickerItem) {
                p = StickerProperty(
                    item, segmentFraction[0], segmentFraction[1],
                    false,
                    com.lordevio.ui.base.newId(),
                    0f, 0f, 0f, 0f, 1f, 1f, 0f
                )
            } else {
                throw IllegalArgumentException()
            }
            // The new or adjusted property is recorded as one history step.
            undoManager?.addProperty(items, p!!)
        }
    }

    // The intensity slider shows only for filter properties whose filter is an IntensityFilter.
    // Moving it writes straight into the property, without a history step.
    private fun updateIntensitySeek(property: Property<*>?) {
        if (property is FilterProperty) {
            if (property.filter is IntensityFilter) {
                intensity.show()
                intensity.value = property.intensity
                intensity.setOnValueChangeListener { property.intensity = it }
                return
            }
        }
        intensity.hide()
    }

    fun showItemsPanel(items: List<EditItem>, selectedItem: EditItem? = null) {
        // This hide listener restores the toolbar item and resets the preview. hideItemsPanel
        // removes it first, so a picked item keeps that path from running.
        itemsBottom.setOnHideListener {
            toolbarMenuItem?.isVisible = true
            player.resetPreview()
        }
        // When the sheet is already open, the old preview is reset before the new list is shown.
        if (itemsBottom.isOpened()) {
            player.resetPreview()
        }
        // The current filter is committed before the sheet shows.
        player.commitFilter()
        itemsBottom.show()
        itemsBottom.showItems(items, selectedItem)
    }

    // Each tool of the panel opens its own sheet, list, dialog or screen.
    private fun onToolSelected(id: Int) {
        when (id) {
            R.id.filters -> showItemsPanel(Filter.values().toList())
            R.id.frames -> showItemsPanel(Frame.values().toList())
            R.id.stickers -> showItemsPanel(StickerItem.all().toList())
            R.id.colorAdjustment -> colorAdjustmentBottom.open()
            R.id.record -> recordBottom.attachPlayer(requireContext(), player)
            // This request code must match the one checked in onActivityResult.
            R.id.music -> startActivityForResult(Intent(requireContext(), AudioLibraryActivity::class.java), 9484)
            R.id.text -> {
                // A new text starts empty with zero times. onTextEdited gives it the segment range
                // if the user enters text.
                val text = TextProperty("", Style(), 0f, 0f, com.lordevio.ui.base.newId(), 0f, 0f, 0f, 0f, 1f, 1f, 0f)
                val dialog = DialogEditText.newInstance(text) { router?.openPack(it, null) }
                dialog.setTargetFragment(this, 0)
                dialog.show(parentFragmentManager, DialogEditText::class.java.name)
            }
        }
    }

    private fun hideItemsPanel() {
        // The hide listener is cleared first, so the toolbar item stays hidden and the preview is
        // not reset after a pick.
        itemsBottom.setOnHideListener(null)
        itemsBottom.hide()
    }

    private fun onActionNextClicked2() {
        // Next builds the processing data through the router's navigate.
        router?.navigate { applyMultiscreenChanges() }
    }

    private fun showStore(item: EditItem) {
        val pack = (item as? Filter)?.pack
        // Only filters that belong to a pack and are not available open the store.
        if (pack != null && !item.isAvailable) {
            storeBottom.findViewById<TextView>(R.id.title)
                ?.text = getString(pack.titleRes)
            val drawable = ContextCompat.getDrawable(storeBottom.context, R.drawable.store_bottom_shape) as GradientDrawable
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Color.RED)
            val accent = ContextCompat.getColor(storeBottom.context, R.color.accent)
            val mainBack = ContextCompat.getColor(storeBottom.context, R.color.main_back)
            // The gradient goes from the main background to a 25% blend toward the accent.
            // Color.rgb rebuilds the blend without its alpha, so the end color is opaque.
            val color = ColorUtils.blendARGB(
                mainBack,
                accent,
                0.25f
            )
            drawable.colors = intArrayOf(
                mainBack,
                Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
            )
            val r = storeBottom.resources.getDimension(R.dimen.big)
            // Corner pairs run top-left, top-right, bottom-right, bottom-left, so only the top
            // corners are rounded by the big dimension.
            drawable.cornerRadii = floatArrayOf(
                r, r,
                r, r,
                0f, 0f, 0f, 0f
            )
            storeBottom.findViewById<ConstraintLayout>(R.id.layout)
                .background = drawable
            storeBottom.findViewById<PackPurchasesView>(R.id.purchasesView)
                ?.bindPack(pack, true)
            MyTracker.trackEvent(
                "STORE_PACK_VIEW",
                mapOf(
                    "id" to pack.ordinal.toString(),
                    "type" to "default",
                    "price_id" to App.config().priceId()
                )
            )
            storeBottom.findViewById<PackPurchasesView>(R.id.purchasesView)
                ?.setOnUnlockClick { purchaseInApp(pack.inApp) }
            // The store's action adds the filter to the timeline, and closing the store previews
            // the item again.
            storeBottom.setActionListener { addItem(item, null) }
            storeBottom.setOnHideListener { showItemPreview2(item) }
            storeBottom.show()
        }
    }

    private fun showItemPreview2(item: EditItem) {
        if (item is Filter) {
            // A filter preview only changes the player's filter and the intensity slider. Nothing
            // enters the history.
            val filter = FilterProperty(item)
            player.setFilter(filter.filter)
            updateIntensitySeek(filter)
            return
        }
        if (item is Frame) {
            // A frame preview spans the whole video, from 0 to 1.
            val frame = FrameProperty(item, 0f, 1f, com.lordevio.ui.base.newId())
            player.setFilter(frame.filter)
        } else if (item is StickerItem) {
            // Stickers have no preview path. Selecting one adds it to the timeline as a history
            // step.
            addItem(item, null)
        }
        updateIntensitySeek(null)
    }

    override fun onDestroyView() {
        // The player and the audio sheet's views are released before the base class tears the view
        // down.
        player.release()
        endAudio()
        super.onDestroyView()
    }

    private fun onFrameLoaded2(composite: SourceComposite) {
        undoManager!!.invalidate()
    }

    override fun onPlayerStopped() {
        player?.pausePreview()
    }

    override fun onPlayerPause() {
        player?.pausePreview()
    }

    private fun onMoveEnd2() {
        undoManager?.replaceProperties(seek.getProperties()!!)
    }

    private fun onEditEnd2() {
        undoManager?.replaceProperties(seek.getProperties()!!)
    }

    private fun applyMultiscreenChanges() {
        // Returns when the views are already gone.
        if (seek == null) return
        val frameBounds = player?.findViewById<EPlayerView>(R.id.surface)?.bounds()

        val filterOutput = player?.findViewById<EPlayerView>(R.id.surface)?.filterOutput
        var colorProperty: ColorAdjustProperty? = null
        // A color property is sent only when the surface's filter output differs from its default.
        if (filterOutput != null && !filterOutput.isDefault) {
            colorProperty = ColorAdjustProperty(
                filterOutput.brightness,
                filterOutput.contrast,
                filterOutput.saturation,
                com.lordevio.ui.base.newId()
            )
        }

        panel.clearSelection()
        // The timeline list is split by type for processing. A missing list becomes empty, and
        // missing frame bounds give a size of 0 by 0.
        val properties = seek.getProperties() ?: emptyList()

        val data = ToolsProcessingData(
            colorProperty,
            properties.filterIsInstance<FilterProperty>(),
            properties.filterIsInstance<FrameProperty>(),
            properties.filterIsInstance<TrackProperty>(),
            properties.filterIsInstance<TextProperty>(),
            properties.filterIsInstance<StickerProperty>(),
            needsWatermark(),
            player.engine.isMute(),
            frameBounds?.width() ?: 0,
            frameBounds?.height() ?: 0
        )

        // One tracking event is sent per applied item of each kind, plus one for the sound state.
        data.filters.forEach {
            MyTracker.trackEvent("multiscreen filters apply", mapOf("name" to it.key.name))
        }
        data.frames.forEach {
            MyTracker.trackEvent("multiscreen frames apply", mapOf("name" to it.key.name))
        }
        data.stickers.forEach {
            MyTracker.trackEvent("multiscreen stickers apply", mapOf("name" to it.key.key))
        }
        data.tracks.forEach {
            MyTracker.trackEvent("multiscreen music apply")
        }
        data.texts.forEach {
            MyTracker.trackEvent("multiscreen text apply")
        }
        MyTracker.trackEvent(
            "multiscreen sound",
            mapOf("sound" to if(data.isMute) "off" else "on")
        )
        router?.openProcessing(this, data)
    }

    private fun updateTimeText(position: Long) {
        time.text = DurationUtils.getDuration(position)
    }

    override fun onPlaybackProgress(fraction: Float) {
        // Nothing happens until the engine is ready.
        if (player.engine.isReady()) {
            val position = player.engine.currentPosition
            seek.setPosition(position)
            val effect = player.findViewById<EPlayerView>(R.id.surface).effect
            if (effect is TimeFilter) {
                // The time filter gets seconds; for example, a duration of 10000 at fraction 0.5
                // gives 5.
                effect.setTime(player.duration * fraction / 1000f)
            }
            // Tracks are synced to the fraction only while enabled and not previewing an item.
            if (player.engine.tracks.isEnabled && !player.isPreviewing()) {
                player.engine.tracks.sync(
                    fraction,
                    player.engine
                )
            }
            editor.updateForTime(fraction)
            updateTimeText(position)
        }
    }

    private fun onCanUndo2(it: Boolean) {
        undo.isSelected = it
    }

    private fun onUndoClick2(a: Animation) {
        // Selected means the history can undo. Otherwise the button shakes instead.
        if (undo.isSelected) {
            undoManager?.undo()
        } else {
            undo.startAnimation(a)
        }
    }

    private fun onCanRedo2(it: Boolean) {
        redo.isSelected = it
    }

    private fun onRedoClick2(a: Animation) {
        // Same rule as undo, driven by canRedoSubject.
        if (redo.isSelected) {
            undoManager?.redo()
        } else {
            redo.startAnimation(a)
        }
    }

    private fun onStateChanged2(composite: SourceComposite, properties: List<Property<*>>) {
        // The timeline, the player's tracks and the overlay are all rebuilt from the emitted list,
        // so an undo or redo restores all three together.
        seek.setProperties(properties)
        player.engine.tracks.setTracks(properties.filterIsInstance<TrackProperty>())
        if (player.engine.isReady()) {
            editor.updateForTime(player.engine.progress)
        }
    }

    private fun onSeekChanged2() {
        player.pausePreview()
    }

    private fun onMuteClick2() {
        // The button's selected state is the mute flag, so each click toggles it.
        val isMute = !mute.isSelected
        mute.isSelected = isMute
        player.engine.setMute(isMute)
    }

    private fun endAudio() {
        audioBottom.findViewById<AudioCutView>(R.id.cutView).release()
        audioBottom.findViewById<UpDownView>(R.id.upDownView).release()
        audioBottom.findViewById<VolumeView>(R.id.volumeView).release()
    }

    override fun onPause() {
        // The playback callback is registered only between onResume and onPause, and removed
        // before the player pauses.
        player.engine.playbackListener.removeCallback(this)
        player.pause()
        audioBottom.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.engine.playbackListener.addCallback(this)
        player.resume()
    }

    // An 8-second range from the current position, moved back when it would run past the end.
    fun getSegmentRange(): FloatArray {
        // Example: for a 20000 duration at progress 0.9, endIncrement is 0.4 and end is clamped to
        // 1. Since 0.9 is greater than 0.6, the range becomes 0.6 to 1. For a 4000 duration,
        // endIncrement is 2, so every position gives the range 0 to 1.
        val start = player.engine.progress
        val endIncrement = (8_000f / player.duration)
        val end = min(start + endIncrement, 1f)
        val clampedStart = if (start > (end - endIncrement)) {
            max(0f, end - endIncrement)
        } else {
            start
        }
        return floatArrayOf(clampedStart, end)
    }

    private fun needsWatermark(): Boolean {
        val items = seek.getProperties() ?: emptyList()
        val needsReprocessing = project!!.needsReprocessing()
        // No watermark only when the timeline is empty, sound is on and the project needs no
        // reprocessing. Otherwise the billing setting decides.
        if (items.isEmpty() && !player.engine.isMute() && !needsReprocessing) {
            return false
        }
        return App.billing().isWatermarkEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK, and 9484 is the music library request started in
        // onToolSelected.
        if (resultCode == -1 && requestCode == 9484) {
            val file = data?.getParcelableExtra<Uri>("KEY_AUDIO_TRACK_RESULT") as? Uri
            if (file != null) {
                log(TAG, "addAudioFromLibrary $file, exists: ${file.toFile().exists()}")
                // Library music has no duration, so it is placed at the segment range's start.
                addAudioTrack(file, null, 0L)
            }
        }
    }

    companion object {
        /**
         * The same key is used when saving and restoring the history.
         */
        private const val KEY_UNDO_MANAGER = "undo_manager"
        private const val TAG = "ToolsFragment"
    }

}
