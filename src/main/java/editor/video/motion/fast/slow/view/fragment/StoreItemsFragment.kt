/*
 * Shows one store pack: a header thumbnail, a looping player that previews the pack's items, an
 * indicator for moving between items by swiping, a horizontal row of related collections and an
 * unlock button. onViewCreated loads the pack from the store repository before any init step,
 * since each of those steps reads it. The button's state comes from whether purchases reports the
 * pack as available and from its purchase kind. Gift packs unlock on the spot with a confetti
 * animation, while paid packs start a purchase by sku; onSuccess and onInAppsLoaded then refresh
 * the button when billing answers. The player's resume, pause and teardown follow the fragment's
 * lifecycle.
 */
package editor.video.motion.fast.slow.view.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.onClick
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.store.CollectionAdapter
import editor.video.motion.fast.slow.view.widget.store.indicator.IndicatorAdapter
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
import editor.video.motion.fast.slow.view.widget.store.model.PurchaseType
import kotlinx.android.synthetic.main.fragment_store_filters.*
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.Purchase

@Back
@Title(R.string.store_name)
@Layout(R.layout.fragment_store_filters)
@StatusBar(R.color.primary_dark)
class StoreItemsFragment : BasePackFragment() {
	
	companion object {
		/**
		 * The pack id is stored under "store_pack_id" and the optional item key under
		 * "key_item_key", so a null itemKey is stored as null.
		 */
		fun newInstance(packId: String, itemKey: String? = null): Fragment {
			val fragment = StoreItemsFragment()
			val bundle = Bundle()
			bundle.putString("store_pack_id", packId)
			bundle.putString("key_item_key", itemKey)
			fragment.arguments = bundle
			return fragment
		}
	}
	
	/**
	 * Assigned in onViewCreated, so reading it any earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var pack : PackModel
	
	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val packId = packId
		pack = App.storeRepository().getPack(this.packId)
		initPlayers()
		initItems()
		initCollections(packId)
		initButton()
	}
	
	private fun initButton() {
		val isLocked = !App.purchases().isAvailable(pack)
		setLocked(isLocked, pack.purchase_kind)
	}
	
	private fun initPlayers() {
		val look = pack.look
		// The thumbnail's resource id is looked up from the look's thumb name, with "store_pack_"
		// passed as the prefix.
		val thumbId = ResourcesUtils.id(context!!, look.thumb, "store_pack_")
		Glide.with(context!!).load(thumbId).into(header)
		playerView.playInRepeat()
	}
	
	private fun initCollections(packId : String) {
		// BaseFragment's title (the screen's name) hides the layout's title view.
		view!!.findViewById<TextView>(R.id.title).setText(R.string.store_also_like)
		recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context!!, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
		val alsoLike = App.storeRepository().getAlsoLike(packId)
		val adapter = CollectionAdapter(context!!, alsoLike)
		// Tapping a related collection opens it through storeRouter with back disabled and the
		// current screen popped; the !! throws if the router is null.
		adapter.callbackItem = { item -> storeRouter!!.openCollection(item, disableBack = true, popCurrent = true) }
		recyclerView.adapter = adapter
	}
	
	private fun initItems() {
		val adapter = IndicatorAdapter<Item>()
		val itemKey = itemKey
		val items = App.storeRepository().getItems(pack)
		// The requested item goes first
		val sortedItems = items.sortedByDescending { it.key() == itemKey }
		adapter.items = sortedItems
		// With an empty list no item is set, so the player and title keep their layout defaults.
		if (items.isNotEmpty()) {
			setItem(sortedItems[0])
		}
		// With one item the indicator is hidden and no touch listener is attached, so a tap does
		// not toggle playback either.
		if (items.size == 1) {
			indicator.gone()
			return
		}
		indicator.setAdapter(adapter)
		adapter.onSelectedListener = { item ->
			setItem(item)
			indicator.observer.onChanged()
		}
		indicator.observer.onChanged()
		// Swiping left advances, swiping right goes back, and a single tap pauses or resumes the
		// preview.
		swipeZone.setOnTouchListener(object : editor.video.motion.fast.slow.view.widget.store.OnSwipeTouchListener(context!!) {
			override fun onSwipeLeft() {
				adapter.onNext()
			}
			
			override fun onSwipeRight() {
				adapter.onBack()
			}
			
			override fun onSingleTap() {
				playerView.togglePlayStatus()
			}
		})
	}
	
	private fun setItem(item : Item) {
		itemName.text = item.title()
		playerView.setItem(item)
	}
	
	/**
	 * When locked, the button shows either the free label or the price and gets a click handler.
	 * When unlocked, it gets the unlocked label and style and its click listener is removed.
	 */
	fun setLocked(isLocked : Boolean, type : PurchaseType) {
		if (isLocked) {
			if (type == PurchaseType.GIFT)
				unlock.setText(R.string.store_get_free_button)
			else setBuyTextButton()
			unlock.setBackgroundResource(R.drawable.btn_inapp_shape)
			unlock.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
			unlock.onClick {
				if (type == PurchaseType.GIFT) {
					// setLocked(false) right after unlocking removes this click listener, so the
					// gift flow runs once; the confetti view is hidden when its animation ends.
					App.purchases().unlockPack(pack)
					confetti.show()
					setLocked(false, type)
					confetti.addAnimatorListener(object : Animator.AnimatorListener {
						override fun onAnimationRepeat(animation : Animator?) {
						}
						
						override fun onAnimationEnd(animation : Animator?) {
							confetti.gone()
						}
						
						override fun onAnimationCancel(animation : Animator?) {
						}
						
						override fun onAnimationStart(animation : Animator?) {
						}
					})
					confetti.playAnimation()
				} else {
					purchase(pack.sku)
				}
			}
		} else {
			unlock.setText(R.string.store_unlocked)
			unlock.setBackgroundResource(R.drawable.btn_inapp_shape_unlocked)
			unlock.setTextColor(ContextCompat.getColor(context!!, R.color.accent))
			unlock.setOnClickListener(null)
		}
	}
	
	/**
	 * The type argument does not matter here, because the unlocked branch ignores it.
	 */
	override fun onSuccess(result : Purchase) {
		super.onSuccess(result)
		setLocked(false, PurchaseType.PAID)
	}
	
	/**
	 * Prices are only known once the in-app products load, so a pack that is still locked and paid
	 * gets its buy label redrawn with the price.
	 */
	override fun onInAppsLoaded(inApps : Inventory.Product) {
		super.onInAppsLoaded(inApps)
		if (App.purchases().isAvailable(pack))
			return
		if (pack.purchase_kind == PurchaseType.PAID) {
			setBuyTextButton()
		}
	}
	
	private fun setBuyTextButton() {
		// A blank price, for example before billing loads, falls back to the label without a
		// price.
		val price = purchaseRepository.getPrice(pack.sku)
		if (!price.isBlank())
			unlock.text = resources.getString(R.string.store_buy_button, price)
		else unlock.setText(R.string.store_buy_button_empty)
	}
	
	override fun onResume() {
		super.onResume()
		playerView.onResume()
	}
	
	override fun onPause() {
		// The player is paused before the base class pauses, and it is torn down before the views
		// go away.
		playerView.onPause()
		super.onPause()
	}
	
	override fun onDestroyView() {
		playerView.onDestroyView()
		super.onDestroyView()
	}
}
