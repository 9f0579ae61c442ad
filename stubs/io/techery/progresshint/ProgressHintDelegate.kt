// Stands for progresshint's hint delegate (io.techery progresshint, not served).
package io.techery.progresshint

import android.widget.SeekBar

/**
 * The hint becomes the content description instead of progresshint's popup.
 */
class ProgressHintDelegate(private val seekBar: SeekBar) {

    fun interface SeekBarHintAdapter {
        fun getHint(seekBar: SeekBar, progress: Int): String
    }

    private var adapter: SeekBarHintAdapter? = null

    fun setHintAdapter(adapter: SeekBarHintAdapter) {
        this.adapter = adapter
        update()
    }

    fun update() {
        seekBar.contentDescription = adapter?.getHint(seekBar, seekBar.progress)
    }
}
