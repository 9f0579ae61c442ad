// Stands for progresshint-addition's SeekBar (io.techery progresshint, not served): a seek bar whose
// hint text comes from an adapter; the hint shows as the bar's content description.
package io.techery.progresshint.addition.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import io.techery.progresshint.ProgressHintDelegate

/**
 * Progress changes refresh the delegate's hint as a content description, not progresshint's popup.
 */
open class SeekBar : AppCompatSeekBar {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    val hintDelegate = ProgressHintDelegate(this)

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        hintDelegate?.update()
    }
}
