/*
 * A frame layout that inflates layout_item_icon and shows either a gift icon or a lock icon. The
 * style of the lock icon comes from a remote config variant read once during construction.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import kotlinx.android.synthetic.main.layout_item_icon.view.*

class ItemIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Holds "default" only until init replaces it with the remote config value.
    private var variant = "default"

    init {
        inflate(context, R.layout.layout_item_icon, this)
        // Read once, so later remote config changes do not affect a view that already exists.
        variant = App.appComponent.remoteConfig().getItemIconVariant()
    }

    fun setIcon(isGift: Boolean) {
        if (isGift) {
            lockIcon.setImageResource(R.drawable.ic_gift_item)
        } else {
            setVariant()
        }
    }

    // "crown" and "dot" select styled locks; any other string, including "default", falls back to
    // the plain lock.
    private fun setVariant() {
        when (variant) {
            "crown" -> lockIcon.setImageResource(R.drawable.ic_lock_item_crown)
            "dot" -> lockIcon.setImageResource(R.drawable.ic_lock_item_oval)
            else -> lockIcon.setImageResource(R.drawable.ic_lock_item)
        }
    }
}
