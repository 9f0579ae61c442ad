/*
 * Loads the store catalogue from a JSON asset into a Store object and answers questions about it:
 * a pack by id, the packs containing an item key, related packs, and a pack's contents by kind.
 * init() must run first. Until it succeeds, methods that go through store!! throw
 * NullPointerException, while packsOf just finds nothing. keys() gathers a pack's item keys by
 * kind and is shared by the combo list and the item lists.
 */
package editor.video.motion.fast.slow.core.data

import android.content.Context
import com.google.gson.Gson
import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
import editor.video.motion.fast.slow.view.widget.store.model.PackViewModel
import editor.video.motion.fast.slow.view.widget.store.model.Store
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The store's packs, read once from the app's assets (`resources/store.json`); with no such asset
 * there is no store, and asking for a pack fails.
 */
@Singleton
class StoreRepository @Inject constructor(private val context: Context) {

    private var store: Store? = null

    fun init() {
        // A failure to open or parse leaves store null instead of throwing; calling init() again
        // reads the asset anew.
        store = try {
            // use closes the reader even when Gson throws.
            context.assets.open(STORE_ASSET).reader().use { Gson().fromJson(it, Store::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    fun getPack(id: String): PackModel = store!!.getPackById(id)

    /**
     * The packs holding the item of this key.
     */
    fun packsOf(key: String): List<PackModel> = store?.packs?.all.orEmpty().filter { pack ->
        listOfNotNull(pack.filters, pack.frames, pack.effects, pack.fonts, pack.stickers).any { key in it.list() }
    }

    /**
     * The whole store: its carousel and its packs in order.
     */
    val all: Store
        get() = store!!

    fun getAlsoLike(packId: String): List<PackModel> = store!!.listAlsoLike(packId)

    /**
     * One entry per kind of content the pack holds, with how many it holds.
     */
    fun getComboList(pack: PackModel): List<PackViewModel> = PackType.values().mapNotNull { type ->
        keys(pack, type).size.takeIf { it > 0 }?.let { PackViewModel(type, it) }
    }

    /**
     * Uses the pack's own kind; for example, a Fonts pack gives an empty list because getItems
     * builds items only for filters and frames.
     */
    fun getItems(pack: PackModel): List<Item> = getItems(pack, pack.type)

    /**
     * The pack's filters (effects are filters too) or frames; other kinds have no items to show.
     */
    fun getItems(pack: PackModel, type: PackType): List<Item> = when (type) {
        // Effects come out as Filter items too, because keys() merges them into the Filters kind.
        PackType.Filters -> keys(pack, type).map { Filter.fromString(it) }
        PackType.Frames -> keys(pack, type).map { Frame.fromString(it) }
        else -> emptyList()
    }

    private fun keys(pack: PackModel, type: PackType): List<String> = when (type) {
        // Example: 3 filter keys and 2 effect keys give 5 keys, filters first; a missing group
        // counts as empty, so getComboList reports Filters with 5.
        PackType.Filters -> pack.filters?.list().orEmpty() + pack.effects?.list().orEmpty()
        PackType.Frames -> pack.frames?.list().orEmpty()
        PackType.Fonts -> pack.fonts?.list().orEmpty()
        PackType.Stickers -> pack.stickers?.list().orEmpty()
        else -> emptyList()
    }

    companion object {
        private const val STORE_ASSET = "resources/store.json"
    }
}
