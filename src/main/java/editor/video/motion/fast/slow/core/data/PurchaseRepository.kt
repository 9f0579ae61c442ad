/*
 * Decides whether content is unlocked and what it costs, combining the purchase, gift and reward
 * preference stores with the store catalogue. Pro unlocks everything. Otherwise an in-app needs a
 * bought SKU or a reward, and a pack needs its own SKU bought or, for gift packs, an unlock. An
 * item is free unless it names an in-app; if it does, any pack holding it can unlock it.
 * saveInApps fills prices and purchases from a Checkout inventory product.
 */
package editor.video.motion.fast.slow.core.data

import editor.video.motion.fast.slow.core.utils.GiftPreferences
import editor.video.motion.fast.slow.core.utils.PurchasePreferences
import editor.video.motion.fast.slow.core.utils.RewardPreferences
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
import editor.video.motion.fast.slow.view.widget.store.model.PurchaseType
import org.solovyev.android.checkout.Inventory
import javax.inject.Inject

/**
 * What the user owns: bought SKUs (any SKU variant counts for its in-app), rewards granted for
 * watching an ad, and gift packs taken from the store. Nothing counts as bought until the store
 * reports the purchase.
 */
class PurchaseRepository @Inject constructor(
    private val purchases: PurchasePreferences,
    private val gifts: GiftPreferences,
    private val rewards: RewardPreferences,
    private val store: StoreRepository
) {
    var isSupported = true

    /**
     * purchased() is called once for each SKU checked, so the check always sees the saved set as
     * it is now.
     */
    private fun isBought(inApp: InApp) = inApp.skus.any { it in purchases.purchased() }

    fun isPro(): Boolean = isBought(InApps.PRO)

    fun isAvailable(inApp: InApp): Boolean = isPro() || isBought(inApp) || rewards.isAvailable(inApp.alias)

    fun isAvailable(pack: PackModel): Boolean = isPro() || pack.sku in purchases.purchased() ||
        (pack.purchase_kind == PurchaseType.GIFT && gifts.isUnlocked(pack.id))

    fun isAvailable(item: Item): Boolean {
        // Example: an item whose in-app is not bought is still available when it sits in a gift
        // pack the user has unlocked.
        val inApp = item.inApp() ?: return true
        return isAvailable(inApp) || store.packsOf(item.key()).any { isAvailable(it) }
    }

    fun isGift(item: Item): Boolean = store.packsOf(item.key()).any { it.purchase_kind == PurchaseType.GIFT }

    /**
     * The watermark shows unless its in-app is available, which Pro, a purchase or a reward all
     * satisfy.
     */
    fun hasWatermark(): Boolean = !isAvailable(InApps.WATERMARK)

    fun getPrice(inApp: InApp): String = getPrice(inApp.sku)

    /**
     * An SKU with no saved price gives an empty string, never null.
     */
    fun getPrice(sku: String): String = purchases.prices()[sku]?.text ?: ""

    /**
     * The amount is in micros and is 0 when unknown; for example, a saved 1990000 means 1.99 in
     * the store's currency.
     */
    fun getAmount(inApp: InApp): Long = purchases.prices()[inApp.sku]?.micros ?: 0L

    fun saveInApps(product: Inventory.Product) {
        // Prices are keyed by SKU code, each pairing the display text with the micro amount; every
        // purchase listed in the product is then recorded one by one.
        purchases.savePrices(product.skus.associate { it.id.code to PurchasePreferences.Price(it.price, it.detailedPrice.amount) })
        product.purchases.forEach { savePurchase(it.sku) }
    }

    fun savePurchase(sku: String) = purchases.savePurchased(sku)

    fun reward(inApp: InApp) = rewards.addReward(inApp.alias)

    fun unReword(inApp: InApp) = rewards.removeReward(inApp.alias)

    fun unlockPack(pack: PackModel) = gifts.unlock(pack.id)
}
