/*
 * A base fragment that builds its setup from class annotations: @Layout picks the inflated layout,
 * @MenuRes the options menu, @Title and @Back the toolbar, @StatusBar the status bar color, and
 * @FragmentScreen skips the support action bar. Lifecycle callbacks link the view to a permission
 * delegate, billing registration, screen tracking and the watermark view. Subclasses post UI
 * actions through a throttled subject whose subscription is rebuilt in each onCreateView and
 * disposed in onDestroyView. Purchases and navigation are delegated to the host activity, and they
 * do nothing when the host lacks the needed type.
 */
package com.lordevio.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lordevio.ui.App
import com.lordevio.ui.base.analytics.Tracker.ProSource
import com.lordevio.ui.base.analytics.Tracker.Screen
import com.lordevio.ui.base.analytics.Tracker.Event as TrackerEvent
import com.lordevio.ui.base.FragmentScreen
import com.lordevio.ui.base.MenuRes
import com.lordevio.ui.base.billing.BillingListener
import com.lordevio.ui.base.billing.BillingManager
import com.lordevio.ui.base.billing.InApp
import com.lordevio.ui.base.billing.ProductCatalog
import com.lordevio.ui.base.permission.PermissionDelegate
import com.lordevio.ui.common.widget.toolbar.CircleActionButton
import com.lordevio.ui.common.widget.toolbar.LazyToolbar
import com.lordevio.ui.dialog.watermark.WatermarkCloseDialog
import com.lordevio.ui.router.Router
import com.lordevio.ui.router.Router2
import editor.video.motion.fast.slow.core.annotations.Back as BackButton
import editor.video.motion.fast.slow.core.annotations.Layout as FragmentLayout
import editor.video.motion.fast.slow.core.annotations.StatusBar as StatusBarColor
import editor.video.motion.fast.slow.core.annotations.Title
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import vivi.video.camera.R

open class BaseFragment : Fragment(), WatermarkCloseDialog.WatermarkCloseListener {
    /**
     * Holds the action subscription from onCreateView; it is cleared in onDestroyView and again in
     * onDestroy.
     */
    val disposables = CompositeDisposable()
    /**
     * Carries posted actions to the subscriber made in onCreateView; actions posted while no
     * subscriber exists are dropped.
     */
    private val actionSubject = PublishSubject.create<() -> Unit>()
    val permissionDelegate = PermissionDelegate()
    /**
     * Maps view ids to found views; it is emptied in onDestroyView so views from a destroyed
     * hierarchy are not returned.
     */
    private var viewCache = HashMap<Int, View>()
    /**
     * Set to WATERMARK_CLOSE just before a watermark purchase starts.
     */
    var trackerEvent: TrackerEvent? = null
    /**
     * Null for hosts other than the Router2 hosts (MainActivity and PackActivity), so router calls
     * are skipped there.
     */
    val router: Router?
        get() = (activity as? Router2)?.router
    val menuRes
        get() = javaClass.getAnnotation(MenuRes::class.java)?.menu ?: 0
    open val toolbarTitle: String?
        get() {
            val t = javaClass.getAnnotation(Title::class.java) ?: return ""
            return getString(t.title)
        }
    open fun hasBackButton(): Boolean = javaClass.isAnnotationPresent(BackButton::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        javaClass.getAnnotation(StatusBarColor::class.java)?.color?.let { color ->
            activity?.let {
                val c = ContextCompat.getColor(it, color)
                with(it.window) {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = c
                }
            }
        }
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        val activity = activity as BaseActivity
        // Without @FragmentScreen, the layout's R.id.toolbar, if it is a Toolbar, becomes the
        // activity's action bar.
        if (!javaClass.isAnnotationPresent(FragmentScreen::class.java)) {
            val toolbar = this.view?.findViewById<View>(R.id.toolbar) as? Toolbar
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.apply {
                if (hasBackButton()) setDisplayHomeAsUpEnabled(true)
                if (toolbarTitle != null) title = toolbarTitle
            }
        }
        val toolbar = this.view?.findViewById<View>(R.id.toolbar)
        // A LazyToolbar gets the title directly, and its back button is shown or hidden from
        // hasBackButton().
        if (toolbar is LazyToolbar) {
            toolbarTitle?.let { toolbar.setTitle(it) }
            if (hasBackButton()) {
                toolbar.findViewById<CircleActionButton>(R.id.back).show()
            } else {
                toolbar.findViewById<CircleActionButton>(R.id.back).hide()
            }
        }
        Screen.track(this, screenName)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }


    fun purchaseInApp(inApp: InApp, replaceSku: InApp? = null) {
        (activity as? BaseActivity)?.apply {
            purchaseInApp(inApp, replaceSku)
        }
    }

    fun purchaseSku(sku: String, replaceSku: String? = null) {
        (activity as? BaseActivity)?.purchaseSku(sku, replaceSku)
    }

    override fun onClose() {}

    override fun onRemoveWatermark() {
        // Set first so the purchase started below is tagged with the watermark-close source.
        trackerEvent = TrackerEvent.WATERMARK_CLOSE
        purchaseInApp(ProductCatalog.watermark.product())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subclasses that implement BillingListener are registered here and unregistered in
        // onDestroyView.
        if (this is BillingListener) {
            BillingManager.instance.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (menuRes != 0) setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (menuRes != 0) inflater.inflate(menuRes, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A subclass without @Layout fails here with IllegalStateException.
        val layout = javaClass.getAnnotation(FragmentLayout::class.java)
            ?: throw IllegalStateException(
                "Please override getLayoutId() or set @Layout annotation to Fragment"
            )
        // throttleFirst runs only the first action in each 300 ms window; for example, taps at 0,
        // 100 and 350 ms run the first and third. Actions run on the main thread.
        return inflater.inflate(layout.layout, container, false).also { view ->
            // runs each posted action, printing any error
            addDisposable(
                actionSubject.throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActionInvoker, ErrorPrinter)
            )
            permissionDelegate.attach(this, view)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBuyPro() {
        router?.openSubscription(ProSource.WATERMARK_CLOSE.value)
    }

    override fun onResume() {
        super.onResume()
        if (App.instance.isWatermarkEnabled()) {
            findCachedView(R.id.watermark)?.show()
            // findCachedView gives back the same view in all three calls, so the lookup happens
            // once.
            findCachedView(R.id.watermark)?.setOnClickListener(WatermarkClickListener(this))
        } else {
            findCachedView(R.id.watermark)?.hide()
        }
        permissionDelegate.update()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Order matters: billing is unregistered and the actions are disposed before the view goes
     * away, and the cache is cleared last.
     */
    override fun onDestroyView() {
        if (this is BillingListener) {
            BillingManager.instance.unregister(this)
        }
        disposables.clear()
        permissionDelegate.detach()
        super.onDestroyView()
        clearViewCache()
    }

    open fun findCachedView(id: Int): View? {
        // Only found views are cached, so a missing id is looked up again on every call.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * False keeps the user on the screen when back is pressed.
     */
    open fun isBackEnabled(): Boolean = true

    /**
     * The name the screen is tracked under; an empty name is not tracked.
     */
    open val screenName: String
        get() = javaClass.simpleName

    /**
     * The action is skipped when the host is not a Router2.
     */
    fun withRouter(action: (Router) -> Unit) {
        router?.let(action)
    }

    fun runAction(action: () -> Unit) = postAction(action)

    /**
     * Opens the store's purchase sheet for the product.
     */
    fun showBillingDialog(inApp: InApp) = purchaseInApp(inApp)

    fun postAction(action: () -> Unit) {
        // Safe to call from any thread because delivery is switched to the main thread; calls
        // before onCreateView or after onDestroyView are lost.
        actionSubject.onNext(action)
    }

    private object ActionInvoker : Consumer<Any> {
        override fun accept(it: Any) {
            // Catching here keeps an exception from ending the subscription, so later actions
            // still run.
            try {
                (it as (() -> Unit))()
            } catch (e: Exception) {
                ErrorPrinter.accept(e)
            }
        }
    }

    /**
     * Also serves as the stream's error handler, after which no more actions are delivered.
     */
    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }
}
