/*
 * Base for editing screens that wires in-app billing, watermark display, tutorials and runtime
 * permission prompts. In onCreate it injects dependencies and, when the flavor has in-app
 * products, builds a checkout. Once the view exists it starts that checkout, loads owned purchases
 * and SKU details, and registers a purchase flow under InApps.IN_APP_CODE, which onActivityResult
 * later feeds with results. Loaded inventory and successful purchases are stored in
 * purchaseRepository, and checkWatermark reads that repository to show or hide the watermark. The
 * permission helpers use rxPermissions, which is set only in onCreateView, so they can run only
 * after the view is created.
 */
package editor.video.motion.fast.slow.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout

import com.google.android.material.snackbar.Snackbar
import com.ironsource.mediationsdk.IronSource
import com.my.tracker.MyTracker
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.billing.SupportFragmentCheckout
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.data.PurchaseRepository
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.extensions.showSnackBar
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.widget.TutorialView

import javax.inject.Inject

import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.RequestListener
import org.solovyev.android.checkout.UiCheckout

abstract class BaseEditFragment : MainBaseFragment, RequestListener<Purchase>, Inventory.Callback {

	/**
	 * Assigned in onCreateView; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var rxPermissions: RxPermissions

	@Inject
	lateinit var billing: Billing
	@Inject
	lateinit var purchaseRepository: PurchaseRepository
	/**
	 * Stays null when the flavor has no in-app products, so each billing call goes through a safe
	 * call and does nothing.
	 */
	var checkout: UiCheckout? = null
	/**
	 * Initialized only in onViewCreated, and only when the flavor has in-app products.
	 */
	private lateinit var inventory: Inventory

	@SuppressLint("ValidFragment")
	constructor(data: Parcelable?) : super(data)

	constructor()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection must come before building the checkout, because the checkout needs the
		// injected billing.
		App.appComponent.inject(this)
		if (Flavor.hasInApps()) {
			checkout = SupportFragmentCheckout(this, billing)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = super.onCreateView(inflater, container, savedInstanceState)
		rxPermissions = RxPermissions(activity!!)
		return root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (Flavor.hasInApps()) {
			checkout?.apply {
				start()
				inventory = this.makeInventory()
				// Requests all owned purchases plus SKU details for InApps.names() as in-app
				// products; the results arrive in onLoaded.
				inventory.load(Inventory.Request.create().loadAllPurchases().loadSkus(ProductTypes.IN_APP, InApps.names()), this@BaseEditFragment)
				// purchase() later fetches this flow by the same code, and its outcome lands in
				// onSuccess or onError.
				this.createPurchaseFlow(InApps.IN_APP_CODE, this@BaseEditFragment)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		if (Flavor.hasInApps()) {
			// Pairs with start() in onViewCreated, so each view lifetime has one start/stop cycle.
			checkout?.stop()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only results carrying the billing request code are forwarded; other codes are left to
		// the superclass.
		if (Flavor.hasInApps() && requestCode == InApps.IN_APP_CODE) {
			checkout?.onActivityResult(requestCode, resultCode, data)
			MyTracker.onActivityResult(resultCode, data)
		}
	}

	/**
	 * Runs on resume, after inventory loads and after a purchase, so visibility tracks the latest
	 * repository state. A tap plays a rewarded video if one is available; otherwise it starts the
	 * watermark purchase.
	 */
	private fun checkWatermark() {
		if (purchaseRepository.hasWatermark()) {
			requireView().findViewById<LinearLayout>(R.id.watermark)?.visibility = View.VISIBLE
			requireView().findViewById<LinearLayout>(R.id.watermark)?.setOnClickListener {
				Tracker.watermark()
				if (IronSource.isRewardedVideoAvailable()) {
					router?.showRewordedWatermark()
				} else {
					purchase(InApps.WATERMARK)
				}
			}
		} else {
			requireView().findViewById<LinearLayout>(R.id.watermark)?.visibility = View.GONE
		}
	}

	fun purchase(inApp: InApp) {
		Tracker.purchaseTap(inApp.sku, this)
		checkout?.apply {
			whenReady(object : Checkout.EmptyListener() {
				override fun onReady(requests: BillingRequests) {
					// The purchase uses the flow registered in onViewCreated, looked up by the
					// same request code.
					requests.purchase(ProductTypes.IN_APP, inApp.sku, null, checkout!!.getPurchaseFlow(InApps.IN_APP_CODE))
				}
			})
		}
	}

	/**
	 * Same as the InApp overload, but takes a raw SKU string.
	 */
	fun purchase(sku: String) {
		Tracker.purchaseTap(sku, this)
		checkout?.apply {
			whenReady(object : Checkout.EmptyListener() {
				override fun onReady(requests: BillingRequests) {
					requests.purchase(ProductTypes.IN_APP, sku, null, checkout!!.getPurchaseFlow(InApps.IN_APP_CODE))
				}
			})
		}
	}

	override fun onResume() {
		super.onResume()
		checkWatermark()
	}

	override fun onLoaded(products: Inventory.Products) {
		val inApps = products.get(ProductTypes.IN_APP)
		// Unsupported billing marks the repository and returns early, so onInAppsLoaded and
		// checkWatermark are skipped.
		if (!inApps.supported) {
			purchaseRepository.isSupported = false
			return
		}
		purchaseRepository.saveInApps(inApps)
		onInAppsLoaded(inApps)
		checkWatermark()
	}

	/**
	 * Hook for subclasses to react to loaded products; it does nothing by default.
	 */
	open fun onInAppsLoaded(inApps: Inventory.Product) {
	}

	override fun onSuccess(result: Purchase) {
		purchaseRepository.savePurchase(result.sku)
		App.remoteConfig().trackSku(result.sku)
		// Checked after savePurchase, so the SKU just bought counts toward pro status.
		if (purchaseRepository.isPro()) {
			App.pushes().initPro(true)
		}
		Tracker.purchaseComplete(result.sku, this)
		// These two screens close themselves after a successful purchase.
		if (this is RewardedWatermarkFragment || this is InAppFragment) {
			activity?.onBackPressed()
		}
		// The refresh runs only while the fragment is attached and visible; the watermark check
		// below runs either way.
		if (isAdded && isVisible) {
			updatePurchases()
		}
		checkWatermark()
	}

	open fun updatePurchases() {

	}

	/**
	 * Billing errors are only logged here.
	 */
	override fun onError(response: Int, e: Exception) {
		Dev.log(e)
	}

	fun showTutorial(mode: String) {
		// Example: for mode "speed" with no saved speed tutorial, this calls
		// showTutorial("moment"), which then shows the moment tutorial or hides the view.
		val hasTutorial = App.preferences().hasTutorial(mode)
		// Without a speed tutorial, the moment tutorial is shown instead
		if (mode == "speed" && !hasTutorial) {
			showTutorial("moment")
			return
		}
		if (hasTutorial) {
			requireView().findViewById<ViewStub>(R.id.tutorialStub)?.show()
			// A StopMotion effect in either currentEffect or effect forces the StopMotion variant;
			// otherwise the variant follows data.effect. Both branches assume data is non-null.
			if (data!!.currentEffect == ActionType.StopMotion || data!!.effect == ActionType.StopMotion) {
				requireView().findViewById<TutorialView>(R.id.tutorial)?.setTutorial(mode, ActionType.StopMotion)
			} else {
				requireView().findViewById<TutorialView>(R.id.tutorial)?.setTutorial(mode, data!!.effect)
			}
		}else{
			requireView().findViewById<TutorialView>(R.id.tutorial)?.visibility = View.GONE
		}
	}

	fun withStoragePermission(callback: () -> Unit) {
		withStoragePermission(callback, null)
	}

	fun withCameraStoragePermission(callback: () -> Unit) {
		withCameraStoragePermission(callback, null)
	}

	/**
	 * With no cancel callback, a denial falls through to a retry snackbar.
	 */
	inline fun withStoragePermission(noinline grantedCallback: () -> Unit, noinline cancelCallback: (() -> Unit)? = null) {
		val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
		val messageDenied = getString(R.string.permissions_denied_write_external)
		val messageDeniedRational = getString(R.string.permissions_denied_write_external_rationale)
		val actionName = getString(R.string.permissions_retry)
		invokeWithRequest(permissions, messageDenied, messageDeniedRational, actionName, grantedCallback, cancelCallback)
	}

	inline fun withCameraStoragePermission(noinline grantedCallback: () -> Unit, noinline cancelCallback: (() -> Unit)? = null) {
		val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
		val messageDenied = getString(R.string.permissions_denied_camera)
		val messageDeniedRational = getString(R.string.permissions_denied_camera_rationale)
		val actionName = getString(R.string.permissions_retry)
		invokeWithRequest(permissions, messageDenied, messageDeniedRational, actionName, grantedCallback, cancelCallback)
	}

	/**
	 * requestEach emits one Permission per name, and toList gathers them so a single decision
	 * covers all. The first denied permission picks the branch. If no rationale should be shown,
	 * an indefinite snackbar with the rationale text offers retry. Otherwise cancelCallback runs
	 * if given, or else a short snackbar offers retry. Each retry calls this method again with the
	 * same arguments.
	 */
	fun invokeWithRequest(permissions: Array<String>, messageDenied: String, messageDeniedRational: String, actionName: String, grantedCallback: () -> Unit, cancelCallback: (() -> Unit)?) {
		rxPermissions.requestEach(*permissions)
				.toList()
				.subscribe({ results: MutableList<Permission> ->
					val denied = results.firstOrNull { !it.granted }
					if (denied != null) {
						if (!denied.shouldShowRequestPermissionRationale) {
							view.showSnackBar(messageDeniedRational, actionName, View.OnClickListener {
								invokeWithRequest(permissions, messageDenied, messageDeniedRational, actionName, grantedCallback, cancelCallback)
							}, Snackbar.LENGTH_INDEFINITE)
						} else {
							if (cancelCallback != null) {
								cancelCallback.invoke()
							} else {
								view.showSnackBar(messageDenied, actionName, View.OnClickListener {
									invokeWithRequest(permissions, messageDenied, messageDeniedRational, actionName, grantedCallback, cancelCallback)
								}, Snackbar.LENGTH_SHORT)
							}
						}
					} else {
						grantedCallback.invoke()
					}
				}, { it.printStackTrace() })
				.let { subscribe(it) }
	}

}
