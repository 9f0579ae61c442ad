/*
 * Pairs a lookup key with its default value as compile-time string constants.
 */
package editor.video.motion.fast.slow.core.firebase.variants

object PriceWatermark {
    const val KEY = "watermark_price_variant"
    const val DEFAULT = "watermark"
}
