package editor.video.motion.fast.slow.core.data

import android.content.Context
import com.google.gson.Gson
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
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
        store = try {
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

    companion object {
        private const val STORE_ASSET = "resources/store.json"
    }
}
