/*
 * Shows a rating prompt whose choices are recorded through the injected RatePreference and
 * reported to Tracker. The three buttons record no, yes (which also opens the store) or later. Any
 * star change marks the prompt as not to be shown again and closes the dialog after a delay,
 * opening the store first for high ratings. showRate() opens the dialog only when the preference
 * allows it.
 */
package editor.video.motion.fast.slow.view.widget

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.extensions.openStore
import editor.video.motion.fast.slow.core.utils.RatePreference
import editor.video.motion.fast.slow.view.activity.BaseActivity
import javax.inject.Inject

class RateDialog(val activity: Activity) : AlertDialog(activity) {

	@Inject
	lateinit var rates: RatePreference

	private val handler = Handler(Looper.getMainLooper())

	init {
		// Injection must happen before any handler touches rates.
		App.appComponent.inject(this)
		View.inflate(context, R.layout.layout_rating, null)
			.also(this::setView)
			.findViewById<RatingBar>(R.id.ratingBar)
			.also {
				setTitle(R.string.rate_title)
				setMessage(context.getString(R.string.rate_message))
				setButton(BUTTON_POSITIVE, context.getString(R.string.rate_not)) { _, _ ->
					Tracker.rateNo()
					rates.onNo()
				}
				setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_yes)) { _, _ ->
					Tracker.rate()
					rates.onYes()
					activity.openStore()
				}
				setButton(BUTTON_NEUTRAL, context.getString(R.string.rate_later)) { _, _ ->
					Tracker.rateLate()
					rates.onLate()
				}
				// This listener casts the activity to BaseActivity, so the dialog expects to be
				// shown from one.
				it.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
					override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
						rates.donNotShowAgain()
						// A rating of 4 or 5 stars opens the store and dismisses after 400 ms. A
						// lower rating only dismisses after 1000 ms. Both paths go through the
						// activity's debounceAction.
						if (rating >= 4f) {
							activity.openStore()
							(activity as BaseActivity).debounceAction {
								handler.postDelayed({
									// The dialog may already be closed by the time the delay ends,
									// so it is dismissed only if still showing.
									if (isShowing) dismiss()
								}, 400)
							}
						} else {
							(activity as BaseActivity).debounceAction {
								handler.postDelayed({
									if (isShowing) dismiss()
								}, 1_000)
							}
						}
					}
				}
			}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Counts a display each time the dialog window attaches, not when it is built.
		rates.showed()
	}

	companion object {

		fun showRate(activity: Activity) {
			if (App.ratePreferences().isCanShow(2, 1, 2))
				RateDialog(activity).show()
		}
	}

}
