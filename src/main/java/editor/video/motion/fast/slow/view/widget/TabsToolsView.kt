/*
 * Builds a vertical panel of five tab titles, and pairs each title by array position with one tool
 * panel from the inflated layout. A click on a title looks up its view id in indexes. setSelected
 * then recolors every title, shows only the panel at that position and reports that panel's view
 * id to selectedListener. The indexes, titles and tools arrays must list the tabs in the same
 * order, because one position addresses all three. The selected position survives view recreation
 * through SavedState.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.extensions.setDrawableColor

class TabsToolsView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Position into the three parallel arrays, where 0 is the music tab.
     */
    private var selected: Int = 0

    /**
     * View ids of the tab titles, searched by onClick to turn a clicked view into a position.
     */
    private var indexes: Array<Int>? = null
    private var titles: Array<TextView>? = null
    private var tools: Array<View>? = null

    /**
     * Receives the view id of the panel being shown, not the tab position. The setSelected(0) call
     * in init runs before any caller can assign this, so the first report comes from a click or a
     * state restore.
     */
    var selectedListener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_tabs_panel)

        inflate(context, R.layout.layout_tools, this)

        indexes = arrayOf(
                R.id.tabMusic,
                R.id.tabSpeed,
                R.id.tabFrames,
                R.id.tabFilters,
                R.id.tabMore)

        titles = arrayOf(
                findViewById(R.id.tabMusic),
                findViewById(R.id.tabSpeed),
                findViewById(R.id.tabFrames),
                findViewById(R.id.tabFilters),
                findViewById(R.id.tabMore)
        )

        tools = arrayOf(
                findViewById<View>(R.id.toolsMusic) as MusicToolView,
                findViewById<View>(R.id.toolsSpeed) as SpeedToolView,
                findViewById<View>(R.id.toolsFrames) as ToolsRecyclerView,
                findViewById<View>(R.id.toolsFilters) as ToolsRecyclerView,
                findViewById<View>(R.id.toolsMore) as MoreToolsView
        )

        titles?.forEach { it.setOnClickListener(this) }

        // Starts on the first tab, so that exactly one panel is visible right after inflation.
        setSelected(0)
    }

    private fun setTextColors(textView: TextView?, colorIconRes: Int, colorTextRes: Int) {
        val colorIcon = ContextCompat.getColor(context, colorIconRes)
        val colorText = ContextCompat.getColor(context, colorTextRes)
        textView?.setDrawableColor(colorIcon)
        textView?.setTextColor(colorText)
    }

    /**
     * For value 2, the third title gets the selected colors, the others get the unselected ones,
     * and only the frames panel stays visible.
     */
    private fun setSelected(value: Int) {
        selected = value
        titles?.forEachIndexed { index, view ->
            if (index != selected) {
                setTextColors(view, R.color.tools_icon_unselected, R.color.tools_text_unselected)
            } else {
                setTextColors(view, R.color.tools_icon_selected, R.color.tools_text_selected)
            }
        }

        val selectedView = tools?.get(value)

        // Only the tool panel of the selected tab stays visible
        tools?.forEach {
            if (it == selectedView) {
                it.visibility = VISIBLE
                selectedListener?.invoke(it.id)
            } else {
                it.visibility = GONE
            }
        }
    }

    override fun onClick(v: View?) {
        Tracker.tapTab(v)

        v?.let {
            indexes?.indexOf(it.id)?.let { setSelected(it) }
        }
    }

    /**
     * Stores only the tab position, alongside the parent's own state.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState()!!)
        savedState.selected = selected
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // Reapplying the position also fires selectedListener with the restored panel's id.
        setSelected(state.selected)

        super.onRestoreInstanceState(state.superState)
    }

    /**
     * Parcel form is the parent's state followed by one int, and the Parcel constructor reads them
     * back in that same order.
     */
    class SavedState : BaseSavedState {
        var selected: Int = 0

        constructor(parcel: Parcel) : super(parcel) {
            selected = parcel.readInt()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(selected)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
             * looks for it.
             */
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
    }
}
