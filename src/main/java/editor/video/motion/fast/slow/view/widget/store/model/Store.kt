/*
 * Wraps the store's carousel and packs, putting a pro entry first in the pack list for users
 * without pro.
 */
package editor.video.motion.fast.slow.view.widget.store.model

import editor.video.motion.fast.slow.App

data class Store (
    val carousel: Items<CarouselModel>,
    val packs: Packs,
    val v:Int
    ) {

    fun listCarousel(): List<CarouselModel> {
        return carousel.list()
    }

    fun listPacks(excluded: String=""): List<PackModel> {
        val orderedPacks = packs.getOrderPacks(excluded)
        // Checked on each call rather than cached, so the list follows the current purchase state.
        if (!App.purchases().isPro())
            orderedPacks.add(0, PackModel.proObject)
        return orderedPacks
    }

    fun listAlsoLike(excluded: String): List<PackModel> {
        return listPacks(excluded)
    }

    fun getPackById(id: String): PackModel {
        return packs.getPackById(id)
    }
}
