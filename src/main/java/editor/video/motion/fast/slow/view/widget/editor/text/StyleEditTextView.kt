/*
 * Edit text that applies a Style by setting the text colour and gravity, paints the style's
 * background rectangles behind its text, and reports the back key to a listener.
 */
package editor.video.motion.fast.slow.view.widget.editor.text

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import editor.video.motion.fast.slow.view.widget.editor.model.Style

class StyleEditTextView: AppCompatEditText {

    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    private val backgroundPaint = BackgroundTextPaint(context)

    /**
     * Every assignment re-applies colour and gravity and calls invalidate so the background is
     * repainted. Alignments other than the three handled keep the previous gravity.
     */
    var style: Style = Style.default()
        set(value) {
            field = value
            setTextColor(field.textColor)

            when (field.alignment) {
                View.TEXT_ALIGNMENT_TEXT_START -> {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                View.TEXT_ALIGNMENT_TEXT_END -> {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                View.TEXT_ALIGNMENT_CENTER -> {
                    gravity = Gravity.CENTER
                }
            }

            invalidate()
        }

    var onBackListener: (() -> Unit)? = null

    override fun onDraw(canvas: Canvas) {
        // The background goes first so the text is drawn on top of it.
        backgroundPaint.onDraw(canvas, this, style)
        super.onDraw(canvas)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            onBackListener?.invoke()
            // Returning false leaves the back event unconsumed, so the normal back handling still
            // runs after the listener.
            return false
        }
        return super.dispatchKeyEvent(event)
    }
}
