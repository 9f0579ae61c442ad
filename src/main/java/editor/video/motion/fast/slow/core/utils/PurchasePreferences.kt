/*
 * Stores two values as JSON through JsonPreferences. One is the set of bought SKUs, which only
 * ever grows. The other is a price table keyed by SKU, which is replaced whole on every save. Both
 * reads return an empty set or map when getObject gives null.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * Bought SKUs and the store's prices (text and micros) by SKU, kept as JSON in the shared preferences.
 */
class PurchasePreferences @Inject constructor(preferences: SharedPreferences) : JsonPreferences(Gson(), preferences) {

    /**
     * The TypeTokens keep the generic types at runtime, so Gson rebuilds a Set<String> and a
     * Map<String, Price> rather than raw collections.
     */
    private val setType = object : TypeToken<Set<String>>() {}.type
    private val mapType = object : TypeToken<Map<String, Price>>() {}.type

    class Price(val text: String, val micros: Long)

    fun purchased(): Set<String> = getObject(KEY_PURCHASED, setType) ?: emptySet()

    /**
     * Reads the stored set, adds the SKU and writes the whole set back, so saving a SKU that is
     * already there leaves it unchanged.
     */
    fun savePurchased(sku: String) = saveObject(KEY_PURCHASED, purchased() + sku, setType)

    fun prices(): Map<String, Price> = getObject(KEY_PRICES, mapType) ?: emptyMap()

    fun savePrices(prices: Map<String, Price>) = saveObject(KEY_PRICES, prices, mapType)

    companion object {
        private const val KEY_PURCHASED = "purchased_skus"
        private const val KEY_PRICES = "sku_prices"
    }
}
