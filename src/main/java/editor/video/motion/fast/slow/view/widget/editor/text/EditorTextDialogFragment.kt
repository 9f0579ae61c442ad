/*
 * Runs a full-screen dialog for editing one text item, which arrives as a parcelable in the
 * arguments. The alignment, fill and colour controls each replace the input's style with a
 * modified copy. When the dialog is dismissed, by the done button or the back key, the edited text
 * and style are merged into a copy of the original model and passed to the listener. Text and
 * style are saved across recreation and take priority over the arguments.
 */
package editor.video.motion.fast.slow.view.widget.editor.text

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.hideKeyboard
import editor.video.motion.fast.slow.core.extensions.showKeyboard
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView

import kotlinx.android.synthetic.main.fragment_editor_text.*

class EditorTextDialogFragment: DialogFragment() {

    companion object {
        private const val KEY_TEXT_MODEL = "text_model"
        private const val STATE_STYLE = "style"
        private const val STATE_TEXT = "text"

        /**
         * The only place the model is put into the arguments; getModel reads it back under the
         * same key, so the fragment must be built through this method.
         */
        fun create(textModelView: TextModelView): EditorTextDialogFragment {
            return EditorTextDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_TEXT_MODEL, textModelView) }
            }
        }
    }

    // Assigned from the activity in onAttach and later, in onViewCreated, from the parent
    // fragment, so a parent fragment that implements the interface wins over the activity.
    private var listener: TextEditorListener? = null

    interface TextEditorListener {
        fun onFinishEditText(textModelView: TextModelView)
    }

    override fun onStart() {
        super.onStart()

        // Stretches the window to full screen and clears the default dialog background, so only
        // the layout's own content shows.
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_editor_text, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onAttachFragment()

        val model = getModel()
        // Restored values win over the arguments, and each one falls back to the model on its own
        // when it is missing.
        if (savedInstanceState != null) {
            input.style = savedInstanceState.getParcelable(STATE_STYLE) ?: model.style
            input.setText(savedInstanceState.getString(STATE_TEXT) ?: model.text)
        } else {
            input.style = model.style
            input.setText(model.text)
        }

        input.onBackListener = {
            input.hideKeyboard()
            dismiss()
        }

        done.setOnClickListener {
            input.hideKeyboard()
            dismiss()
        }

        input.showKeyboard()

        colors.selectColor(input.style.selectColor)

        // Each colour pick replaces the style with a copy, and the input's style setter then
        // recolours the text and redraws it.
        colors.setListener {
            input.style = input.style.copy(selectColor = it)
        }

        alignment.setOnClickListener {
            // Cycles start, centre, end, then back to start: a start-aligned item becomes centred
            // on the first tap and end-aligned on the second. Any other alignment value is left
            // unchanged.
            when (input.style.alignment) {
                View.TEXT_ALIGNMENT_TEXT_START -> input.style = input.style.copy(alignment = View.TEXT_ALIGNMENT_CENTER)
                View.TEXT_ALIGNMENT_TEXT_END -> input.style = input.style.copy(alignment = View.TEXT_ALIGNMENT_TEXT_START)
                View.TEXT_ALIGNMENT_CENTER -> input.style = input.style.copy(alignment = View.TEXT_ALIGNMENT_TEXT_END)
            }
            updateState()
        }

        fill.setOnClickListener {
            if (input.style.isFilled) {
                input.style = input.style.copy(isFilled = false)
            } else {
                input.style = input.style.copy(isFilled = true)
            }
            updateState()
        }

        updateState()
    }

    // Keeps the alignment and fill icons in step with the input's current style. It is called
    // after every change that affects them and once on creation.
    private fun updateState() {
        when (input.style.alignment) {
            View.TEXT_ALIGNMENT_TEXT_START -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_left)
            View.TEXT_ALIGNMENT_TEXT_END -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_right)
            View.TEXT_ALIGNMENT_CENTER -> alignment.setImageResource(R.drawable.ic_edit_text_alignment_center)
        }

        if (input.style.isFilled) {
            fill.setImageResource(R.drawable.ic_edit_text_fill_filled)
        } else {
            fill.setImageResource(R.drawable.ic_edit_text_fill_none)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        input.hideKeyboard()
        val editText = input ?: return
        // copy keeps every field of the original model except the text and style the user edited.
        listener?.onFinishEditText(getModel().copy(text = editText.text.toString(), style = editText.style))
    }

    private fun onAttachFragment() {
        parentFragment?.let {
            if (it is TextEditorListener) {
                listener = it
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            if (it is TextEditorListener) {
                listener = it
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_STYLE, input.style)
        outState.putString(STATE_TEXT, input.text?.toString() ?: "")
    }

    private fun getModel(): TextModelView {
        return arguments?.getParcelable<TextModelView>(KEY_TEXT_MODEL) as TextModelView
    }
}
