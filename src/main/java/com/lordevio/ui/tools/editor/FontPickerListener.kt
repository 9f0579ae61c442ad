/*
 * A Kotlin function object handed to the font picker; it holds the text dialog it acts on.
 */
package com.lordevio.ui.tools.editor

import com.lordevio.core.items.Font
import com.lordevio.ui.tools.editor.widget.EditTextView
import com.lordevio.ui.tools.editor.widget.text.Style
import vivi.video.camera.R

/**
 * A picked font that is unlocked goes into the text's style; a locked one hands its pack to the
 * dialog's store callback.
 */
class FontPickerListener(private val dialog: DialogEditText) : (Font) -> Unit {

    override fun invoke(font: Font) {
        val pack = font.pack
        // A font without a pack is always applied, whatever isAvailable says.
        if (pack != null && !font.isAvailable) {
            dialog.callbackStore(pack)
            return
        }
        val input = dialog.requireView().findViewById<EditTextView>(R.id.input)
        val style = input.style
        // The style is rebuilt with only the font replaced; colour, fill and alignment are kept.
        input.applyStyle(Style(style.color, style.isFill, font.font, style.alignment))
    }
}
