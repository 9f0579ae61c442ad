/*
 * Holds every pack plus an ordering of pack ids and answers lookups on them. getOrderPacks
 * resolves the ordering through an id-keyed map, while getPackById and getPacksByItem scan the
 * list directly.
 */
package editor.video.motion.fast.slow.view.widget.store.model

import editor.video.motion.fast.slow.ffmpeg.entity.Item

data class Packs(val all: List<PackModel>, val order: Items<String>) {
    /**
     * Rebuilt on every read; if two packs share an id, the later one wins.
     */
    val map: HashMap<String, PackModel>
        get() {
            var map = HashMap<String, PackModel>()
            for (pack in all) {
                map[pack.id] = pack
            }
            return map
        }

    fun getOrderPacks(excludePackId: String = ""): ArrayList<PackModel> {
        val map = map
        val result = ArrayList<PackModel>()
        for (id in order.list()) {
            if (id!=excludePackId) {
                // Ids in the order with no matching pack are skipped silently.
                map[id]?.let { result.add(it) }
            }
        }
        return result
    }

    fun getPackById(id: String): PackModel {
        for (pack in all) {
            if (pack.id == id) {
                return pack
            }
        }
        // An unknown id falls back to the first pack; an empty list throws NoSuchElementException
        // here.
        return all.first()
    }

    fun getPacksByItem(item: Item): List<PackModel> {
        val result: MutableList<PackModel> = ArrayList()
        for (pack in all) {
            if (pack.effects?.values?.main?.contains(item.key()) == true) {
                result.add(pack)
                // The continue keeps a pack from being added twice when several checks match.
                continue
            }
            if (pack.filters?.values?.main?.contains(item.key()) == true) {
                result.add(pack)
                continue
            }
            if (pack.filters?.values?.main?.contains(item.key()) == true)
                result.add(pack)
        }
        return result
    }
}
