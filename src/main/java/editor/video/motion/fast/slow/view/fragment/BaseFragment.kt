/*
 * Base class for screens: it inflates the layout named by the class's @Layout annotation and, on
 * view creation, applies the @StatusBar color, hands itself to the hosting BaseActivity to set up
 * the toolbar, and reports the screen to Tracker. A CompositeDisposable lives only between
 * onCreateView and onDestroyView and holds both caller subscriptions and the subscription that
 * drains debounced actions. @Title supplies the title and @Back sets isBack.
 */
package editor.video.motion.fast.slow.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.view.activity.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.debounceTakeFirst
import io.reactivex.internal.operators.observable.withSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import vivi.video.camera.R

open class BaseFragment : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView, so subscribe() in those windows adds
     * nothing.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * For example, ChooseEffectFragment gives "ChooseEffect".
     */
    open val nameScreen: String
        get() = javaClass.simpleName.removeSuffix("Fragment")

    /**
     * PublishSubject keeps no past items, so an action sent while no subscription exists is lost.
     */
    private val subjectAction = PublishSubject.create<() -> Unit>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here also ends the debounce subscription; the next onCreateView builds a fresh
        // container.
        compositeDisposable?.apply { clear() }
        compositeDisposable = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the class has no @Layout annotation; the view is not attached here.
        val view = inflater.inflate(layoutId, container, false)
        compositeDisposable = CompositeDisposable()
        // Runs only the first action of a quick burst
        compositeDisposable?.add(subjectAction
            .debounceTakeFirst(300, TimeUnit.MILLISECONDS)
            .withSchedulers()
            .subscribe({ it() }, { it.printStackTrace() })
        )
        return view
    }

    fun subscribe(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    fun debounceAction(action: () -> Unit) { subjectAction.onNext(action) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A class without @StatusBar yields null, which leaves the bar unchanged.
        setSystemBarColor(systemBarColor)
        (activity as BaseActivity).resolveToolbar(this)
        Tracker.trackScreen(this)
    }

    val toolbar: Toolbar? get() = view?.findViewById(R.id.toolbar)

    val layoutId: Int get() {
        // Looks only at annotations on the runtime class and throws IllegalStateException when
        // @Layout is absent.
        return this::class.java.annotations.firstOrNull { it is Layout }?.run { (this as Layout).layout } ?: throw IllegalStateException("Please override getLayoutId() or set @Layout annotation to Fragment")
    }

    open val title: String? get() {
        // A missing @Title gives an empty string, never null; getString needs an attached
        // fragment.
        return this::class.java.annotations.firstOrNull { it is Title }?.run { getString((this as Title).title) } ?: "" }

    open val systemBarColor: Int? get() {
        return this::class.java.annotations.firstOrNull { it is StatusBar }?.run { (this as StatusBar).color }
    }

    val isBack: Boolean
        get() = this::class.java.isAnnotationPresent(Back::class.java)

    fun setSystemBarColor(resId: Int?) {
        // Does nothing for a null color, a detached fragment or a pre-Lollipop device; translucent
        // status is cleared so the bar color shows.
        if (resId != null && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, resId)
        }
    }
}
