/*
 * Shows one store pack: a header image, a horizontal list of the pack's items, and an unlock
 * button whose text, colours and click action depend on whether the pack is available and how it
 * is obtained. onViewCreated loads the pack and then sets up the views, the list and the button,
 * in that order. setLocked is the one place that switches the button between its locked and
 * unlocked states. A gift is unlocked on tap with a confetti animation, while a paid pack goes
 * through purchase(pack.sku), and onSuccess then marks it unlocked.
 */
package editor.video.motion.fast.slow.view.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.onClick
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.view.widget.store.PackAdapter
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
import editor.video.motion.fast.slow.view.widget.store.model.PurchaseType

import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.Purchase

@Layout(R.layout.fragment_store_pack)
@Title(R.string.store_name)
@StatusBar(R.color.primary_dark)
@Back
class StorePackFragment : BasePackFragment {

	companion object {
		/**
		 * The pack id and the optional item key go into the arguments bundle under these keys;
		 * itemKey may be null.
		 */
		fun newInstance(packId: String, itemKey: String? = null): Fragment {
			return StorePackFragment().apply {
				arguments = Bundle().apply {
					putString("store_pack_id", packId)
					putString("key_item_key", itemKey)
				}
			}
		}
	}

	/**
	 * The no-argument constructor is the one the framework uses when it recreates the fragment;
	 * the Parcelable one below is why the ValidFragment lint check is suppressed.
	 */
	constructor()

	@SuppressLint("ValidFragment")
	constructor(data: Parcelable?) : super(data)

	lateinit var pack: PackModel

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must run before the three init calls, since each reads the lateinit pack and would throw
		// if it were not yet assigned.
		pack = App.storeRepository().getPack(packId)
		initViews()
		initPackInfo()
		initButton()
	}

	private fun initButton() {
		val isLocked = !App.purchases().isAvailable(pack)
		setLocked(isLocked, pack.purchase_kind)
	}

	private fun initViews() {
		val layoutManager = LinearLayoutManager(context!!).apply {
			orientation = RecyclerView.HORIZONTAL
		}
		view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
			setLayoutManager(layoutManager)
		}

		// The header drawable is looked up by name from pack.look.thumb with the "store_pack_"
		// prefix.
		Glide.with(context!!)
				.load(ResourcesUtils.id(context!!, pack.look.thumb, "store_pack_"))
				.into(view!!.findViewById<ImageView>(R.id.header))
	}

	private fun initPackInfo() {
		PackAdapter(context!!, App.storeRepository().getComboList(pack)).apply {
			callbackItem = { _ ->
			}
			// A Fonts item opens the fonts preview; any other type opens a preview for this pack
			// and item type, passing itemKey.
			callbackItem = {
				when (it.type) {
					PackType.Fonts -> {
						storeRouter!!.openPreviewFonts(true)
					}
					else -> {
						storeRouter!!.openPreview(pack, it.type, itemKey, true)
					}
				}
			}
			view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = this
		}
	}

	/**
	 * Locked shows the free label for GIFT and the price label otherwise; unlocked shows the
	 * unlocked label in accent colour.
	 */
	internal fun setLocked(isLocked: Boolean, type: PurchaseType) {
		if (isLocked) {
			if (type == PurchaseType.GIFT) {
				view!!.findViewById<TextView>(R.id.unlock).setText(R.string.store_get_free_button)
			} else {
				setBuyTextButton()
			}
			view!!.findViewById<TextView>(R.id.unlock)
					.setBackgroundResource(R.drawable.btn_inapp_shape)
			view!!.findViewById<TextView>(R.id.unlock)
					.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
			view!!.findViewById<TextView>(R.id.unlock).onClick {
				if (type == PurchaseType.GIFT) {
					App.purchases().unlockPack(pack)
					view!!.findViewById<LottieAnimationView>(R.id.confetti).show()
					// Redrawing as unlocked also clears the click listener, so a gift cannot be
					// claimed twice.
					setLocked(false, type)
					view!!.findViewById<LottieAnimationView>(R.id.confetti)
							.addAnimatorListener(object : Animator.AnimatorListener {

								override fun onAnimationRepeat(animation: Animator?) {
								}

								override fun onAnimationEnd(animation: Animator?) {
									// Hides the confetti view once the animation has played
									// through.
									view!!.findViewById<LottieAnimationView>(R.id.confetti).gone()
								}

								override fun onAnimationCancel(animation: Animator?) {
								}

								override fun onAnimationStart(animation: Animator?) {
								}

							})
					view!!.findViewById<LottieAnimationView>(R.id.confetti).playAnimation()
				} else {
					purchase(pack.sku)
				}
			}
		} else {
			view!!.findViewById<TextView>(R.id.unlock)
					.setText(R.string.store_unlocked)
			view!!.findViewById<TextView>(R.id.unlock)
					.setBackgroundResource(R.drawable.btn_inapp_shape_unlocked)
			view!!.findViewById<TextView>(R.id.unlock)
					.setTextColor(ContextCompat.getColor(context!!, R.color.accent))

			// Clearing the listener makes an unlocked button inert.
			view!!.findViewById<TextView>(R.id.unlock).setOnClickListener(null)
		}
	}

	override fun onSuccess(result: Purchase) {
		super.onSuccess(result)
		// Only the paid branch starts a purchase, so a successful one is always treated as PAID.
		setLocked(false, PurchaseType.PAID)
	}

	override fun onInAppsLoaded(inApps: Inventory.Product) {
		super.onInAppsLoaded(inApps)
		// The price text is refreshed only for a paid pack that is still locked. A gift keeps its
		// free label, and an unlocked pack keeps its unlocked text.
		if (!App.purchases().isAvailable(pack)) {
			if (pack.purchase_kind == PurchaseType.PAID) {
				setBuyTextButton()
			}
		}
	}

	/**
	 * A blank price falls back to the label without a price. For example, "0.99" fills the
	 * store_buy_button format, while "" or "  " gives store_buy_button_empty.
	 */
	private fun setBuyTextButton() {
		purchaseRepository
				.getPrice(pack.sku)
				.takeIf {
					it.isNotBlank()
				}
				?.let { price ->
					view!!.findViewById<TextView>(R.id.unlock)
							.setText(resources.getString(R.string.store_buy_button, price))
				} ?: view!!.findViewById<TextView>(R.id.unlock).setText(R.string.store_buy_button_empty)
	}

}
