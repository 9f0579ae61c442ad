/*
 * Every item enters through addItem, centred at its wrapped size, with its own DragListener. That
 * listener forwards taps and long presses to the OnItemClickListener. On the first move of a drag,
 * it shows the delete background and button that the host supplied. The host also supplies the
 * view that items may not be dragged below.
 */
package editor.video.motion.fast.slow.view.widget.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.extensions.drawingRect
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.extensions.showAnimate
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import editor.video.motion.fast.slow.view.widget.editor.stickers.Sticker
import editor.video.motion.fast.slow.view.widget.editor.text.StyleTextView

/**
 * The layer over the video that holds the texts and stickers: each can be dragged, and dropped on
 * the delete button to be removed; taps are reported to the listener. A sticker shows the drawable
 * named "sticker_" + its key.
 */
class EditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private var deleteButton: BottomDeleteButton? = null
    private var deleteBackground: View? = null
    private var bottomPaddingView: View? = null
    private var listener: OnItemClickListener? = null

    fun setDeleteButton(view: BottomDeleteButton) {
        deleteButton = view
    }

    fun setDeleteBackground(view: View) {
        deleteBackground = view
    }

    /**
     * Items are kept above this view while they are dragged.
     */
    fun setBottomPaddingView(view: View) {
        bottomPaddingView = view
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * A model with the id of a text on the editor changes that text, or removes it when the text
     * is blank; any other model with text adds a new text in the centre.
     */
    fun update(model: TextModelView) {
        // Texts are matched by id among direct children; stickers are ImageViews and never match.
        val view = children.firstOrNull { it is StyleTextView && it.getUniqueId() == model.id } as StyleTextView?
        if (view != null) {
            if (model.text.isBlank()) removeView(view) else {
                view.setModel(model)
                view.showAnimate()
            }
        } else if (model.text.isNotBlank()) {
            addItem(StyleTextView(context).apply { setModel(model) })
        }
    }

    fun addSticker(sticker: Sticker) {
        addItem(ImageView(context).apply {
            // The Sticker is kept as the view's tag, which trackStickersReady reads back.
            tag = sticker
            setImageResource(ResourcesUtils.id(context, sticker.key, "sticker_"))
        })
    }

    fun trackStickersReady() {
        // Text children cast to null here, and Tracker.ready receives that null too.
        children.forEach { Tracker.ready(it.tag as? Sticker) }
    }

    private fun addItem(view: View) {
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        view.setOnTouchListener(DragListener(view))
    }

    private inner class DragListener(private val view: View) : GestureDetector.SimpleOnGestureListener(), OnTouchListener {

        /**
         * The detector sees every event first, so taps and long presses are recognised alongside
         * the drag.
         */
        private val detector = GestureDetector(context, this)
        private var lastX = 0f
        private var lastY = 0f
        private var dragging = false

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.onClick(view)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            listener?.onLongClick(view)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, e: MotionEvent): Boolean {
            detector.onTouchEvent(e)
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = e.rawX
                    lastY = e.rawY
                    // A touch starts from the finger's screen position. Raw coordinates are used
                    // because translating the view shifts its own coordinates under the finger.
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // The delete UI appears only once the item actually moves, so a plain tap
                    // never shows it.
                    if (!dragging) {
                        dragging = true
                        deleteBackground.show()
                        deleteButton.show()
                    }
                    view.translationX += e.rawX - lastX
                    // The limit is the distance from the item's bottom to the padding view's top.
                    // A downward step larger than that is cut to it: with 40px left, a 60px move
                    // gives 40px. Upward and sideways moves are not limited.
                    val limit = bottomPaddingView?.let { it.drawingRect().top - view.drawingRect().bottom }
                    view.translationY += (e.rawY - lastY).let { dy -> if (limit != null && dy > limit) limit.toFloat() else dy }
                    lastX = e.rawX
                    lastY = e.rawY
                    deleteButton?.changeFilledWithVibration(isOverDelete())
                }
                // A drag ends on up or cancel. If the item is dropped on the button it is removed,
                // and the delete UI is reset and hidden either way. A touch that never moved
                // changes nothing here.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                    dragging = false
                    if (isOverDelete()) removeView(view)
                    deleteButton?.filled = false
                    deleteBackground.gone()
                    deleteButton.gone()
                }
            }
            // Consuming every event, including the down, keeps the rest of the gesture coming to
            // this listener.
            return true
        }

        private fun isOverDelete(): Boolean {
            val button = deleteButton ?: return false
            return Rect.intersects(button.drawingRect(), view.drawingRect())
        }
    }
}
