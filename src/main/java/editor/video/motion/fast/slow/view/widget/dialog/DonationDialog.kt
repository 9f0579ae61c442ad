/*
 * Shows the donation pop-up. Its donate button is wired to the banner donation type. Closing it,
 * by the close button or by cancelling the dialog, dismisses it and records in the app preferences
 * that the pop-up was closed.
 */
package editor.video.motion.fast.slow.view.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.data.entities.DonationType
import editor.video.motion.fast.slow.view.widget.DonationTextView

class DonationDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_donation_pop_up, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<DonationTextView>(R.id.buttonDonation)?.setClick(DonationType.BANNER)
        requireView().findViewById<AppCompatImageView>(R.id.buttonClose)?.setOnClickListener {
            dismiss()
            App.preferences().setPopUpClosed(true)
        }

        // Cancelling by touching outside or pressing Back never reaches the close button, so the
        // same preference is written here as well.
        dialog?.setOnCancelListener {
            dismiss()
            App.preferences().setPopUpClosed(true)
        }
    }

}
