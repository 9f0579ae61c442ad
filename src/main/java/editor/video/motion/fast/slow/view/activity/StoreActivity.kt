/*
 * Hosts the store screens in one container and opens each one directly when StoreRouterController
 * calls for it. The main store page opens only on a fresh start; on recreation the restored back
 * stack is relied on. Back pops screens until one is left and then finishes, which returns to the
 * activity that opened the store.
 */
package editor.video.motion.fast.slow.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.view.fragment.InAppFragment
import editor.video.motion.fast.slow.view.fragment.StoreFontsFragment
import editor.video.motion.fast.slow.view.fragment.StoreItemsFragment
import editor.video.motion.fast.slow.view.fragment.StoreMainFragment
import editor.video.motion.fast.slow.view.fragment.StorePackFragment
import editor.video.motion.fast.slow.view.fragment.StorePreviewFontsFragment
import editor.video.motion.fast.slow.view.fragment.StorePreviewFragment
import editor.video.motion.fast.slow.view.router.StoreRouter
import editor.video.motion.fast.slow.view.router.StoreRouterController
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

/**
 * The store screens, opened by MainRouter.openStore; each screen is tagged with its class simple
 * name, as in MainActivity.
 */
class StoreActivity : BaseActivity(), StoreRouter {

    /**
     * Built with this activity at construction, before onCreate runs.
     */
    val router = StoreRouterController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            openMainStore()
        }
    }

    override fun onBackPressed() {
        // Popping the only entry would leave the container empty, so the activity closes instead.
        // For example, with StoreMainFragment alone, back finishes.
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
    }

    private fun open(fragment: Fragment, popCurrent: Boolean = false) {
        // popCurrent drops the top screen first, so the new screen takes its place and back skips
        // it.
        if (popCurrent) supportFragmentManager.popBackStack()
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun openMainStore(fromUser: Boolean) = open(StoreMainFragment())

    override fun openPro(fromUser: Boolean) = open(InAppFragment.newInstance(InApps.PRO, null))

    override fun openPack(pack: PackModel, itemKey: String?, fromUser: Boolean, disallow: Boolean) =
        open(StorePackFragment.newInstance(pack.id, itemKey))

    override fun openFilters(pack: PackModel, itemKey: String?, fromUser: Boolean, disallow: Boolean) =
        open(StoreItemsFragment.newInstance(pack.id, itemKey))

    override fun openFonts(pack: PackModel, fromUser: Boolean, disallow: Boolean) =
        open(StoreFontsFragment.newInstance(pack.id))

    /**
     * A collection opens the screen of its pack's kind.
     */
    override fun openCollection(pack: PackModel, itemKey: String?, fromUser: Boolean, disallow: Boolean,
                                position: Int?, disableBack: Boolean, popCurrent: Boolean) {
        // Pro packs open the PRO purchase screen, fonts get the font list, filter and frame packs
        // get the item list, and every other type gets the generic pack screen.
        val fragment = when (pack.type) {
            PackType.Pro -> InAppFragment.newInstance(InApps.PRO, null)
            PackType.Fonts -> StoreFontsFragment.newInstance(pack.id)
            PackType.Filters, PackType.Frames -> StoreItemsFragment.newInstance(pack.id, itemKey)
            else -> StorePackFragment.newInstance(pack.id, itemKey)
        }
        open(fragment, popCurrent)
    }

    override fun openPreview(pack: PackModel, type: PackType, itemKey: String?, fromUser: Boolean, disallow: Boolean) =
        open(StorePreviewFragment.newInstance(pack.id, type, itemKey))

    override fun openPreviewFonts(fromUser: Boolean, disallow: Boolean) = open(StorePreviewFontsFragment())

    /**
     * Goes through onBackPressed, so popping the last screen finishes the activity rather than
     * emptying it.
     */
    override fun popBackStack(fromUser: Boolean) = onBackPressed()
}
