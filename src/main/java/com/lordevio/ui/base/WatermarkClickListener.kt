/*
 * Opens WatermarkCloseDialog when the watermark is tapped, with the screen set as its target
 * fragment so the dialog can send its result back to that screen.
 */
package com.lordevio.ui.base

import android.view.View
import com.lordevio.ui.dialog.watermark.WatermarkCloseDialog

/**
 * A tap on a screen's watermark offers to remove it; the screen answers the dialog.
 */
class WatermarkClickListener(private val fragment: BaseFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = WatermarkCloseDialog()
        dialog.setTargetFragment(fragment, 0)
        dialog.show(fragment.requireFragmentManager(), WatermarkCloseDialog::class.java.name)
    }
}
