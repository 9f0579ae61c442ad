/*
 * Copies the text of the fragment's reminder TextView to the clipboard as plain text labelled
 * "tag", then confirms with a short toast.
 */
package com.lordevio.ui.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import vivi.video.camera.R

/** Copies the reminder with its tag to the clipboard, to paste under the shared video. */
class CopyClickListener(private val fragment: CompletedFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // A detached fragment, or a missing or non-text reminder view, ends the click with nothing
        // copied and no toast.
        val context = fragment.context ?: return
        val text = (fragment.findCachedView(R.id.textRemind) as? TextView)?.text ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("tag", text.toString()))
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
    }
}
