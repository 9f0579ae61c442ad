/*
 * Shows the privacy-policy pop-up that the user has to accept. Part of its message becomes a
 * tappable link that opens the full policy through the hosting activity. The accept button is the
 * only way out, and it stores acceptance in the app preferences.
 */
package editor.video.motion.fast.slow.view.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.toHtml
import editor.video.motion.fast.slow.view.router.MainRouter
import editor.video.motion.fast.slow.view.utils.TextViewLinkHandler

class PopupPrivacyPolicyDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_popup_privacy, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every occurrence of the link phrase in the popup text is wrapped in an anchor. If the
        // phrase is absent, the text stays plain and no link appears.
        val messageLink = getString(R.string.privacy_policy_link)
        val linkText = "<a href=\"#\">$messageLink</a>"
        val text = getString(R.string.privacy_policy_popup_text).replace(messageLink, linkText)
        requireView().findViewById<TextView>(R.id.privacyLink).text = text.toHtml()
        requireView().findViewById<TextView>(R.id.privacyLink).movementMethod = object : TextViewLinkHandler() {
            // The URL is ignored, so any tapped link opens the policy through the activity, which
            // is cast to MainRouter.
            override fun onLinkClick(url: String) {
                if (activity != null)
                    (activity as MainRouter).showPrivacyPolicy()
            }
        }
        // Dismissal is skipped unless the fragment is both resumed and added, but acceptance is
        // stored either way.
        requireView().findViewById<TextView>(R.id.accept).setOnClickListener {
            if (isResumed && isAdded)
                dismiss()
            App.preferences().acceptPrivacyPolicy()
        }

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnCancelListener {

        }
        // Consume every key so the dialog can't be closed with Back
        dialog?.setOnKeyListener { _, _, _ ->
            true
        }
    }

}
