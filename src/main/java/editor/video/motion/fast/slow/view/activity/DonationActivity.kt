/*
 * Shows the donation layout full screen and wires its two buttons. The donate button is given the
 * donation type to record, which separates an opening from a push. Close just finishes the
 * activity. The open event is tracked only on a fresh start, not when the activity is recreated
 * with saved state.
 */
package editor.video.motion.fast.slow.view.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.entities.DonationType
import editor.video.motion.fast.slow.view.widget.DonationTextView

/**
 * Full-screen form of the donation pop-up, opened by MainRouter.showDonation (also from a push).
 */
class DonationActivity : BaseActivity() {

    companion object {
        const val KEY_FROM_PUSH = "from_push"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
        setContentView(R.layout.layout_donation_pop_up)
        // A missing extra counts as not coming from a push.
        val fromPush = intent.getBooleanExtra(KEY_FROM_PUSH, false)
        if (savedInstanceState == null) {
            Tracker.donationOpenFullScreen(this, fromPush)
        }
        findViewById<DonationTextView>(R.id.buttonDonation)
            .setClick(if (fromPush) DonationType.FULL_SCREEN_PUSH else DonationType.FULL_SCREEN)
        findViewById<AppCompatImageView>(R.id.buttonClose).setOnClickListener { finish() }
    }
}
