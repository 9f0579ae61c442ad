/*
 * Base for fragments hosted by MainActivity or StoreActivity. It carries an optional EditingData
 * in its arguments under KEY_ROUTER_DATA and gets dependencies injected in onCreate. The router
 * getters return the host activity's router only when the host has the matching type; otherwise
 * they return null.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.view.activity.MainActivity
import editor.video.motion.fast.slow.view.activity.StoreActivity
import editor.video.motion.fast.slow.view.router.EditingData
import editor.video.motion.fast.slow.view.router.RouterController
import editor.video.motion.fast.slow.view.router.StoreRouterController

open class MainBaseFragment : BaseFragment {

    companion object {
        const val KEY_ROUTER_DATA = "router_data"
    }

    constructor()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) {
        data?.let {
            arguments = Bundle()
            arguments!!.putParcelable(KEY_ROUTER_DATA, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    /**
     * Null while detached or when hosted by another activity.
     */
    val router: RouterController? get() {
        return if (activity is MainActivity) (activity as MainActivity).router else null
    }

    val storeRouter: StoreRouterController? get() {
        return if (activity is StoreActivity) (activity as StoreActivity).router else null
    }

    var data: EditingData? get() {
        return arguments?.getParcelable(KEY_ROUTER_DATA)
    }

    set(data) {
        // Replaces the whole arguments bundle, so any other keys stored there are dropped.
        arguments = Bundle()
        arguments!!.putParcelable(KEY_ROUTER_DATA, data)
    }
}
