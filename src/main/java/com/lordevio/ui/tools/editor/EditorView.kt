/*
 * Holds one child view per MoveProperty, either a text view or a sticker, and keeps those children
 * in step with a property list, a playback time and a bitmap cache. updateProperties reconciles
 * the children with the list by matching each view's name to a property id, removing unmatched
 * views and creating views for new properties. Each new view gets a DragHelper whose end-of-move
 * and end-of-edit callbacks come back here and are forwarded to onMoveEndListener or
 * onEditEndListener. Because createDragHelper reads helper, topView and bottomView at creation
 * time, they must be set before updateProperties adds views. Every child is cast to Propertable.
 */
package com.lordevio.ui.tools.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.graphics.withRotation
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import com.lordevio.ui.App
import com.lordevio.ui.edit.player.property.MoveProperty
import com.lordevio.ui.edit.player.property.Property
import com.lordevio.ui.edit.player.property.StickerProperty
import com.lordevio.ui.edit.player.property.TextProperty
import com.lordevio.ui.tools.editor.widget.Propertable
import com.lordevio.ui.tools.editor.widget.StickerView
import com.lordevio.ui.tools.editor.widget.TextView
import com.lordevio.ui.base.fadeIn
import com.lordevio.ui.base.hide
import com.lordevio.ui.base.isShowing
import com.lordevio.ui.base.screenRect
import com.lordevio.ui.base.show
import vivi.video.camera.R

class EditorView(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(
        context, attrs, 0
), EditorCallbacks, EditorListener {

    /**
     * Default drag listener for new text views. Stickers pass themselves instead.
     */
    var helper: DragListener? = null
    var onMoveEndListener: ((Property<*>) -> Unit)? = null
    var onEditEndListener: ((Property<*>) -> Unit)? = null
    var topView: View? = null
    var bottomView: View? = null

    /**
     * Text views are inflated without a parent and get fresh wrap-content params. Stickers reuse
     * the RelativeLayout params from inflating against this layout. -1 is RelativeLayout.TRUE.
     */
    private fun addCentered(view: View) {
        val params = when (view) {
            is com.lordevio.ui.tools.editor.widget.TextView -> LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            else -> view.layoutParams as LayoutParams
        }
        params.addRule(CENTER_IN_PARENT, -1)
        addView(view, params)
    }

    /**
     * An explicit defaultHelper takes precedence over the shared helper.
     */
    private fun createDragHelper(view: View, defaultHelper: DragListener? = null): DragHelper {
        return DragHelper(
                context, this, view, topView, bottomView, true,
                this, defaultHelper ?: helper, this
        )
    }

    private fun createItemView(kind: ViewKind): View {
        return when (kind) {
            ViewKind.TEXT -> View.inflate(context, R.layout.v2_layout_editor_text, null)
            ViewKind.IMAGE -> LayoutInflater.from(context).inflate(R.layout.v2_layout_editor_sticker_wrapper, this, false)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * A view that has lost its property is removed instead of being reported.
     */
    override fun onMoveEnd(view: View) {
        val property = (view as Propertable).moveProperty
        if (property == null) {
            removeView(view)
        } else {
            onMoveEndListener?.invoke(property)
        }
    }

    override fun onEditEnd(view: View) {
        val property = (view as Propertable).moveProperty
        if (property == null) {
            removeView(view)
        } else {
            onEditEndListener?.invoke(property)
        }
    }

    /**
     * A child stays visible only while its property's range contains time. A null property counts
     * as out of range. show and hide are called only on a state change.
     */
    fun updateForTime(time: Float) {
        for (child in children) {
            if ((child as Propertable).moveProperty?.isInRange(time) == true) {
                if (!child.isShowing()){
                    child.show()
                }
            } else {
                if (child.isShowing()){
                    child.hide()
                }
            }
        }
    }

    /**
     * Renders each child that has a property into its own bitmap, the size of root or, if root is
     * null, of this view, and caches it under property.id after clearing the cache. Without a root
     * the bitmaps are cached blank.
     */
    fun exportFrames(root: View?) {
        val size = Size(root?.width ?: width, root?.height ?: height)
        if (childCount > 0) {
            for (child in children) {
                if (child is StickerView) {
                    val stickerView: StickerView = child
                }
            }
            App.bitmapCache().clear()
            for (child in children) {
                (child as Propertable).moveProperty?.also { property ->
                    Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                        val canvas = Canvas(bitmap)
                        canvas.scale(1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
                        if (root != null) {
                            // The child is drawn at its on-screen offset from root. For example, a
                            // child at screen left 150 inside a root at 100 is drawn at x 50, then
                            // rotated and scaled like the view.
                            val childRect = RectF(child.screenRect())
                            val rootRect = RectF(root.screenRect())
                            canvas.withTranslation(childRect.left - rootRect.left, childRect.top - rootRect.top) {
                                withRotation(child.rotation) {
                                    withScale(child.scaleX, child.scaleY) {
                                        this@EditorView.drawChild(this, child, 0)
                                    }
                                }
                            }
                        }
                        App.bitmapCache().put(property.id, bitmap)
                    }
                }
            }
        }
    }

    /**
     * Reconciles children with properties. For example, with children a and b and properties b and
     * c, b is updated, a is removed and a view is created for c.
     */
    fun updateProperties(properties: List<MoveProperty<*>>) {
        val handled = mutableListOf<View>()
        val notHandled = mutableListOf<MoveProperty<*>>()

        properties.forEach { property ->
            var view = children
                    .firstOrNull { child ->
                        child is Propertable && child.name == property.id
                    }
            if (view != null) {
                (view as Propertable).moveProperty = property
                // An existing view hidden at alpha 0 is faded back in when it gets a property
                // again.
                if (view.alpha == 0.0f)
                    view.fadeIn()
                handled.add(view)
            } else {
                notHandled.add(property)
            }
        }

        // Iterates over a copy because removeView changes the children being iterated.
        for (view in children.toList()) {
            if (!handled.contains(view)) {
                removeView(view)
            }
        }

        // Property types other than text and sticker get no view.
        notHandled.forEach {
            when (it) {
                is TextProperty -> {
                    val view = createItemView(ViewKind.TEXT)
                    val textView = view as com.lordevio.ui.tools.editor.widget.TextView
                    textView.textProperty = it
                    textView.setOnTouchListener(createDragHelper(view))
                    addCentered(textView)
                }
                is StickerProperty -> {
                    val view = createItemView(ViewKind.IMAGE)
                    val stickerView = view as StickerView
                    stickerView.bindProperty(it)
                    stickerView.setOnTouchListener(createDragHelper(view, stickerView))
                    addCentered(stickerView)
                }
            }
        }
    }
}
