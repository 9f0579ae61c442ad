/*
 * Base of the app's activities. It sends UI actions through a debounce, so a quick burst of taps
 * runs a single action, and it turns a screen fragment's toolbar into the action bar. The action
 * subscription exists only from onCreate until onDestroy clears it, so debounceAction has effect
 * only in between.
 */
package editor.video.motion.fast.slow.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import editor.video.motion.fast.slow.view.fragment.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.debounceTakeFirst
import io.reactivex.internal.operators.observable.withSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class BaseActivity : AppCompatActivity() {

    private val compositeDisposable = CompositeDisposable()
    private val subjectAction = PublishSubject.create<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only the first action of a quick burst, as BaseFragment does
        compositeDisposable.add(subjectAction
            .debounceTakeFirst(300, TimeUnit.MILLISECONDS)
            .withSchedulers()
            .subscribe({ it() }, { it.printStackTrace() })
        )
    }

    override fun onDestroy() {
        // Disposes the action subscription before teardown, so no later action reaches a destroyed
        // activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun debounceAction(action: () -> Unit) { subjectAction.onNext(action) }

    /**
     * Each screen carries its own toolbar: it becomes the action bar with the screen's title and,
     * for screens marked @Back, a back arrow.
     */
    fun resolveToolbar(fragment: BaseFragment) {
        // A fragment without a toolbar leaves the current action bar as it is.
        val toolbar = fragment.toolbar ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.title = fragment.title
        supportActionBar?.setDisplayHomeAsUpEnabled(fragment.isBack)
        // The navigation icon calls onBackPressed, which subclasses override to walk their own
        // stacks.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
