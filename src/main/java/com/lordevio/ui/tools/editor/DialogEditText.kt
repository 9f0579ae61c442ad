/*
 * Edits the text and style of a TextProperty in a full-screen dialog and passes the edited
 * property to a TextEditorListener when the dialog is dismissed. The property comes from the
 * "text_model" argument. After recreation, the saved style and text take precedence over it. The
 * font list, color picker, alignment button and fill button each build a new Style, apply it to
 * the input, and where needed refresh the button icons through updateStyleIcons. The listener is
 * taken from the target fragment or activity in onAttach, and a parent fragment that implements
 * the interface replaces it in onViewCreated.
 */
package com.lordevio.ui.tools.editor

import android.content.Context
import com.lordevio.ui.base.dimen
import com.lordevio.ui.base.hideKeyboard
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.core.items.Font
import com.lordevio.core.items.FontPack
import com.lordevio.ui.App
import com.lordevio.ui.common.widget.list.FontAdapter
import com.lordevio.ui.edit.player.property.TextProperty
import com.lordevio.ui.tools.editor.widget.ColorsView
import com.lordevio.ui.tools.editor.widget.EditTextView
import com.lordevio.ui.tools.editor.widget.FontTouchListener
import com.lordevio.ui.tools.editor.widget.text.Style
import vivi.video.camera.R

/**
 * Copies the style, changing only the alignment. The alignment cycle in ClickHandler uses it.
 */
private fun Style.withAlignment(alignment: Int) = Style(color, isFill, font, alignment)

class DialogEditText : DialogFragment {

    private var listener: TextEditorListener? = null

    // Read from the arguments on every access. The non-null cast fails if the argument was never
    // set.
    private val textProperty: TextProperty
        get() = arguments?.getParcelable<TextProperty>("text_model") as TextProperty

    // Alignment values other than the three handled here leave the alignment icon as it was.
    private fun updateStyleIcons() {
        val input = requireView().findViewById<EditTextView>(R.id.input)
        val alignment = requireView().findViewById<ImageView>(R.id.alignment)
        when (input.style.alignment) {
            View.TEXT_ALIGNMENT_TEXT_START -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_left)
            View.TEXT_ALIGNMENT_CENTER -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_center)
            View.TEXT_ALIGNMENT_TEXT_END -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_right)
        }
        val fill = requireView().findViewById<ImageView>(R.id.fill)
        if (input.style.isFill)
            fill.setImageResource(R.drawable.ic_edit_text_fill_filled)
        else
            fill.setImageResource(R.drawable.ic_edit_text_fill_none)
    }

    // This runs after onAttach, so a listening parent fragment overrides the target fragment or
    // activity chosen there.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = parentFragment
        if (parent is TextEditorListener)
            listener = parent

        val property = textProperty
        val input = view.findViewById<EditTextView>(R.id.input)

        // A style saved before recreation wins over the argument style, so edits survive a
        // configuration change.
        val recreatedStyle = savedInstanceState?.getParcelable<Style>("style")
        if (recreatedStyle != null)
            input.applyStyle(recreatedStyle)
        else
            input.applyStyle(property.style)

        input.setText(savedInstanceState?.getString("text") ?: property.text)
        input.setBackPressListener {
            input.hideKeyboard()
            dismiss()
        }

        view.findViewById<ImageView>(R.id.done).setOnClickListener {
            input.hideKeyboard()
            dismiss()
        }

        // Focuses the input and forces the soft keyboard open. Any failure is printed and
        // swallowed, so the dialog still opens.
        if (input != null && input.context != null) {
            try {
                input.requestFocus()
                val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val fonts = view.findViewById<RecyclerView>(R.id.fonts)
        fonts.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Every Font value is offered. Touches on the list go through FontPickerListener, which
        // holds this dialog.
        val fontList = Font.values().toList()
        val fontSize = App.context().dimen(R.dimen.big)
        val adapter = FontAdapter(fontList, fontSize)
        fonts.adapter = adapter
        fonts.addOnItemTouchListener(FontTouchListener(FontPickerListener(this)))

        val colors = view.findViewById<ColorsView>(R.id.colors)
        colors.selectColor(input.style.color)
        // A picked color replaces only the color and keeps fill, font and alignment.
        colors.setColorSelectListener { color ->
            input.applyStyle(Style(color, input.style.isFill, input.style.font, input.style.alignment))
        }

        // Kind 1 cycles the alignment and kind 2 toggles the fill, as handled in ClickHandler.
        view.findViewById<ImageView>(R.id.alignment).setOnClickListener(ClickHandler(1, this))

        view.findViewById<ImageView>(R.id.fill).setOnClickListener(ClickHandler(2, this))

        // Sets the icons to match the style restored or read above.
        updateStyleIcons()
    }

    // The target fragment is checked first and the activity only if it does not implement
    // TextEditorListener.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (targetFragment as? TextEditorListener ?: getActivity() as? TextEditorListener)?.let {
            listener = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v2_fragment_edit_dialog_text, container, false)
    }

    // Writes the current text and style back into the argument property and reports it. With no
    // listener the edits are dropped. requireView throws if the view no longer exists.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val view = requireView()
        val editText = view.findViewById<EditTextView>(R.id.input)
        editText.hideKeyboard()
        listener?.let { listener ->
            val property = textProperty
            property.text = editText.text.toString()
            property.style = editText.style
            listener.onTextEdited(property)
        }
    }

    // Uses the "style" and "text" keys that onViewCreated reads back. A null text is saved as an
    // empty string.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val editText = requireView().findViewById<EditTextView>(R.id.input)
        outState.putParcelable("style", editText.style)
        outState.putString("text", editText.text?.toString() ?: "")
    }

    // Done in onStart, once the dialog window exists. The window fills the screen and gets a
    // transparent background so only the layout is visible.
    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    interface TextEditorListener {
        fun onTextEdited(property: TextProperty)
    }

    companion object {
        @JvmStatic
        fun newInstance(textProperty: TextProperty, callbackStore: (item: FontPack) -> Unit): DialogEditText {
            val instance = DialogEditText(callbackStore)
            val arguments = Bundle()
            arguments.putParcelable("text_model", textProperty)
            instance.arguments = arguments
            return instance
        }
    }

    val callbackStore: (item: FontPack) -> Unit

    constructor(callbackStore: (item: FontPack) -> Unit) : super() {
        this.callbackStore = callbackStore
    }

    constructor() : super() {
        this.callbackStore = {}
    }

    // Kind 0 hides the keyboard and dismisses, kind 1 cycles the alignment, kind 2 toggles the
    // fill, and any other kind throws.
    private class ClickHandler(
            private val kind: Int,
            private val dialog: DialogEditText
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    val input = dialog.requireView().findViewById<EditTextView>(R.id.input)
                    input.hideKeyboard()
                    dialog.dismiss()
                }
                1 -> {
                    val input = dialog.requireView().findViewById<EditTextView>(R.id.input)
                    // The cycle runs start, then center, then end, then start again. For example,
                    // a CENTER style becomes TEXT_END on the next click.
                    when (input.style.alignment) {
                        View.TEXT_ALIGNMENT_TEXT_START ->
                            input.applyStyle(input.style.withAlignment(View.TEXT_ALIGNMENT_CENTER))
                        View.TEXT_ALIGNMENT_TEXT_END ->
                            input.applyStyle(input.style.withAlignment(View.TEXT_ALIGNMENT_TEXT_START))
                        View.TEXT_ALIGNMENT_CENTER ->
                            input.applyStyle(input.style.withAlignment(View.TEXT_ALIGNMENT_TEXT_END))
                    }
                    dialog.updateStyleIcons()
                }
                2 -> {
                    val input = dialog.requireView().findViewById<EditTextView>(R.id.input)
                    if (input.style.isFill)
                        input.applyStyle(Style(input.style.color, false, input.style.font, input.style.alignment))
                    else
                        input.applyStyle(Style(input.style.color, true, input.style.font, input.style.alignment))
                    dialog.updateStyleIcons()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
