/*
 * A text view that shows an interval using the R.string.interval format and keeps the value
 * multiplied by 1000 in time.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import editor.video.motion.fast.slow.R

class IntervalView : AppCompatTextView {

    var time = 0L

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setInterval(interval: Long) {
        // For example, setInterval(3) stores 3000 and formats the text with "3".
        time = interval*1000
        text = resources.getString(R.string.interval, interval.toString())
    }
}
