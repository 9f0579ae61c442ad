/*
 * Extends Router with entry points into the store: the main store, pro, packs, filters, fonts,
 * collections and previews.
 */
package editor.video.motion.fast.slow.view.router

import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

interface StoreRouter : Router {
    fun openMainStore(fromUser : Boolean = false)
    fun openPro(fromUser : Boolean = false)
    /**
     * itemKey optionally selects an item within the pack, and fromUser and disallow default to
     * false.
     */
    fun openPack(pack: PackModel, itemKey : String?=null, fromUser : Boolean = false, disallow:Boolean = false )
    fun openFilters(pack: PackModel, itemKey : String?=null, fromUser : Boolean = false, disallow:Boolean = false )
    fun openFonts(pack: PackModel, fromUser : Boolean = false,disallow:Boolean = false )
    /**
     * The extra position, disableBack and popCurrent parameters are optional and default to null
     * or false.
     */
    fun openCollection(pack: PackModel, itemKey : String?=null, fromUser : Boolean = false, disallow:Boolean = false,
                       position: Int? = null, disableBack: Boolean = false, popCurrent: Boolean = false)
    /**
     * Unlike the other entries, fromUser has no default here, and a PackType must be given.
     */
    fun openPreview(pack: PackModel,type : PackType, itemKey : String?=null,fromUser : Boolean, disallow:Boolean = false )
    fun openPreviewFonts( fromUser : Boolean = false,disallow:Boolean = false )

    fun popBackStack(fromUser: Boolean)
}
