/*
 * Adapts the Checkout library's UI purchase flow to an AndroidX Fragment by launching the purchase
 * screen from that fragment.
 */
package editor.video.motion.fast.slow.core.billing

import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.Fragment
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.IntentStarter
import org.solovyev.android.checkout.UiCheckout

/**
 * Checkout for an AndroidX fragment: the purchase screen's result comes back to the fragment's
 * onActivityResult.
 */
class SupportFragmentCheckout(private val fragment: Fragment, billing: Billing) : UiCheckout(fragment, billing) {

    /**
     * Launching from the fragment ties the request code to it; the three zeros pass no fill-in or
     * extra flags, and the null passes no options bundle.
     */
    override fun makeIntentStarter() = IntentStarter { intentSender: IntentSender, requestCode: Int, intent: Intent? ->
        fragment.startIntentSenderForResult(intentSender, requestCode, intent, 0, 0, 0, null)
    }
}
