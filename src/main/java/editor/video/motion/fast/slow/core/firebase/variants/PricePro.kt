/*
 * Pairs a lookup key with its default value as compile-time string constants.
 */
package editor.video.motion.fast.slow.core.firebase.variants

object PricePro {
    const val KEY = "pro_price_variant"
    const val DEFAULT = "lordevio_pro"
}
