/*
 * An image view that, once setClick has been called, reports the donation type's track value to
 * Tracker on each tap and then opens that type's link through an ACTION_VIEW intent.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.entities.DonationType

class DonationTextView : AppCompatImageView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each call replaces any earlier click listener, so only the latest DonationType is used.
     */
    fun setClick(screenType: DonationType) {
        setOnClickListener {
            val link = screenType.link
            Tracker.donationClick(screenType.track)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            context.startActivity(intent)
        }
    }
}
