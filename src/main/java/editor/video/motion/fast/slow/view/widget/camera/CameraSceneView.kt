/*
 * Plays a short capture animation over a fixed layout. The view starts with scene1's layout.
 * startTransition switches to scene2 with a 150 ms fade plus bounds change and shows the given
 * bitmap in scene2's image. When that animation ends, the view jumps back to scene1 with no
 * animation. Both transition sets are built once and reused on every call.
 */
package editor.video.motion.fast.slow.view.widget.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import editor.video.motion.fast.slow.R

class CameraSceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var scene1: Scene
    private lateinit var scene2: Scene

    lateinit var transition: TransitionSet
    val transitionEmpty = TransitionSet()

    /**
     * Scene1 is inflated directly so the view has content before any scene change, and both scenes
     * and the transition must exist before startTransition is called.
     */
    init {
        inflateScene1()
        initScenes()
        initTransition()
    }

    private fun inflateScene1() {
        View.inflate(context, R.layout.preview_scene1, this)
    }

    private fun initScenes() {
        scene1 = Scene.getSceneForLayout(this, R.layout.preview_scene1, context)
        scene2 = Scene.getSceneForLayout(this, R.layout.preview_scene2, context)
    }

    private fun initTransition() {
        transition = TransitionSet()
        transition.addTransition(Fade())
        transition.addTransition(ChangeBounds())
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        transition.duration = 150
        transition.interpolator = AccelerateInterpolator()
        // Only the end callback acts; it returns the view to scene1 so that each startTransition
        // begins from the same state.
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                // transitionEmpty contains no child transitions and has no listener, so this
                // switch happens instantly and does not trigger another end callback.
                TransitionManager.go(scene1, transitionEmpty)
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
            }
        })
    }

    fun startTransition(bitmap: Bitmap) {
        // The bitmap is set after go() so that findViewById resolves imageAnim inside the scene2
        // content that has just been inflated.
        TransitionManager.go(scene2, transition)
        imageView().setImageBitmap(bitmap)
    }

    /**
     * The view is looked up on every call because each scene change replaces the child views.
     */
    private fun imageView(): ImageView = findViewById<ImageView>(R.id.imageAnim)

}
