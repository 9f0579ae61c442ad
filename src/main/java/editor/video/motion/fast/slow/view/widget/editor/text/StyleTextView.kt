/*
 * A text view that paints a styled background behind its text and keeps a random id and a Style
 * across state saves. Setting style applies the text color and, for mapped alignment codes,
 * gravity, then invalidates, so onDraw paints the background before the normal text. setModel and
 * getTextModel convert to and from TextModelView carrying id, text and style. Saved state is a
 * Bundle that wraps the superclass state.
 */
package editor.video.motion.fast.slow.view.widget.editor.text

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import editor.video.motion.fast.slow.view.widget.editor.Identiable
import editor.video.motion.fast.slow.view.widget.editor.model.Style
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import java.util.UUID

/**
 * An Extended TextView to show a Text Style
 */
class StyleTextView : AppCompatTextView, Identiable {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var style: Style = Style.default()
        set(value) {
            field = value
            // Reads style after field is assigned, so the new value is used.
            setTextColor(style.textColor)
            // alignment: 2 = start, 3 = end, 4 = center
            when (style.alignment) {
                // Any alignment outside these three cases keeps the previous gravity.
                2 -> gravity = Gravity.START or Gravity.CENTER_VERTICAL
                3 -> gravity = Gravity.END or Gravity.CENTER_VERTICAL
                4 -> gravity = Gravity.CENTER
            }
            invalidate()
        }

    /**
     * A var so that restoring state can replace the freshly generated id.
     */
    private var uniqueId: String = generateId()
    private val backgroundPaint = BackgroundTextPaint(getContext())

    fun setModel(model: TextModelView) {
        text = model.text
        // Assigning style runs its setter, which recolors, realigns and invalidates.
        style = model.style
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super so the text lands on top of the background.
        backgroundPaint.onDraw(canvas, this, style)
        super.onDraw(canvas)
    }

    private fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putString(KEY_UNIQUE_ID, uniqueId)
        bundle.putParcelable(KEY_STYLE, style)
        return bundle
    }

    override fun getUniqueId(): String {
        return uniqueId
    }

    override fun onRestoreInstanceState(bundle: Parcelable) {
        if (bundle is Bundle) {
            // A bundle without an id gets a fresh one rather than null.
            uniqueId = bundle.getString(KEY_UNIQUE_ID, generateId())
            @Suppress("DEPRECATION")
            style = bundle.getParcelable(KEY_STYLE) ?: Style.default()
            // The superclass gets back only its own wrapped state, never the Bundle built here.
            super.onRestoreInstanceState(bundle.getParcelable<Parcelable>(KEY_SUPER_STATE))
        } else {
            super.onRestoreInstanceState(bundle)
        }
    }

    /**
     * Null text becomes an empty string.
     */
    fun getTextModel(): TextModelView = TextModelView(uniqueId, text?.toString()
            ?: "", style)

    companion object {
        private const val KEY_SUPER_STATE = "superState"
        private const val KEY_UNIQUE_ID = "uniqueId"
        private const val KEY_STYLE = "style"

    }

}
