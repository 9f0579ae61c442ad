/*
 * These are the record button callbacks; each one defaults to a no-op.
 */
package editor.video.motion.fast.slow.view.widget.record

interface OnRecordListener {
    fun onRecord() {}
    fun onRecordLongTap() {}
    fun onRecordCancel() {}
    fun onRecordFinish() {}
    fun onRecordStart() {}
}
