/*
 * Switches between four tool panels with a vertical tab strip. Four arrays share one index order
 * (tab ids, tab views, underlines, panels), so a clicked tab's position picks the matching
 * underline and panel. setSelected is the single path that updates underline, hint and panel
 * visibility and reports the shown panel's view id to selectedListener. The chosen index survives
 * state saving through SavedState.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show

import kotlinx.android.synthetic.main.widget_multi_tools_tabs.view.*

class TabsMultiToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // Receives the shown panel's view id, not its index; it is still null during construction, so
    // the initial selection of tab 0 reports nothing.
    var selectedListener: ((Int) -> Unit)? = null

    private var selected = 0

    // Must run before the property initializers below, which look up inflated children; Kotlin
    // runs initializers and init blocks in source order.
    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_tabs_panel)

        View.inflate(context, R.layout.widget_multi_tools_tabs, this)
    }

    private val indexes = arrayOf(R.id.tabMusic, R.id.tabFilters, R.id.tabFrames, R.id.tabMore)
    private val tabs = arrayOf(
            findViewById(R.id.tabMusic),
            findViewById(R.id.tabFilters),
            findViewById(R.id.tabFrames),
            findViewById<View>(R.id.tabMore))
    private val lines = arrayOf(
            findViewById<View>(R.id.lineMusic),
            findViewById(R.id.lineFilters),
            findViewById(R.id.lineFrames),
            findViewById(R.id.lineMore))
    private val tools: Array<View> = arrayOf(
            findViewById(R.id.toolsMusic),
            findViewById(R.id.toolsFilters),
            findViewById(R.id.toolsFrames),
            findViewById(R.id.toolsMore))

    init {
        tabs.forEach { it.setOnClickListener(this) }

        setSelected(0)
    }

    private fun setSelected(value: Int) {
        selected = value
        // Here selected is still the field; the local declared next shadows it.
        lines.forEachIndexed { index, line -> line.visibility = if (index == selected) View.VISIBLE else View.INVISIBLE }
        val selected = tools[value]
        // Music and More hide the hint; Filters and Frames show it.
        if (selected.id == R.id.toolsMusic || selected.id == R.id.toolsMore) {
            hint.gone()
        } else {
            hint.show()
        }
        tools.forEach { tool ->
            if (tool === selected) {
                tool.show()
                selectedListener?.invoke(tool.id)
            } else {
                tool.gone()
            }
        }
    }

    override fun onClick(v: View?) {
        Tracker.tapTab(v)
        v?.let {
            // Only the four tabs are registered, and their ids sit in indexes in the same order,
            // so the position maps to the matching line and panel.
            setSelected(indexes.indexOf(v.id))
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        // Without a superclass state nothing is saved, so recreation falls back to tab 0.
        state?.let {
            val ss = SavedState(it)
            ss.selected = selected
            return ss
        }
        return null
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Reselecting also notifies selectedListener if one is set by then.
        setSelected(state.selected)
        super.onRestoreInstanceState(state.superState)
    }

    class SavedState : BaseSavedState {

        var selected = 0

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Must match the read order in the Parcel constructor: superclass state first, then
            // the index.
            out.writeInt(selected)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor(parcel: Parcel) : super(parcel) {
            selected = parcel.readInt()
        }
    }
}
