/*
 * On a finger lift, finds the text offset under the touch. If a URLSpan covers that offset, it
 * decodes the span's url as UTF-8 and hands it to onLinkClick instead of the default handling.
 * Other touches go to LinkMovementMethod.
 */
package editor.video.motion.fast.slow.view.utils

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import java.net.URLDecoder

abstract class TextViewLinkHandler : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action

        if (action == MotionEvent.ACTION_UP) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()

            // Removing padding and adding scroll turns view coordinates into layout coordinates,
            // which getLineForVertical and getOffsetForHorizontal expect.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())

            val links: Array<URLSpan> = buffer.getSpans(off, off, URLSpan::class.java)
            if (links.isNotEmpty()) {
                // When spans overlap at the offset, only the first one found is used.
                val link: URLSpan = links [0]
                val url: String = URLDecoder.decode(link.url, "UTF-8")
                onLinkClick(url)
                return true
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    abstract fun onLinkClick(url: String)
}
