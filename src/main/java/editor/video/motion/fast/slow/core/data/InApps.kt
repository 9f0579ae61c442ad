/*
 * Catalogue of every in-app product as InApp objects, with a lookup from any SKU back to its
 * product alias and a flattened list of all SKUs. WATERMARK and PRO carry a default SKU plus two
 * variants, and every other product holds a single SKU.
 */
package editor.video.motion.fast.slow.core.data

object InApps {

    const val SKU_WATERMARK_DEFAULT = "watermark"
    private const val SKU_WATERMARK_1 = "watermark_test_1"
    private const val SKU_WATERMARK_2 = "watermark_test_2"

    const val SKU_PRO_DEFAULT = "lordevio_pro"
    private const val SKU_PRO_1 = "lordevio_pro_test_1"
    private const val SKU_PRO_2 = "lordevio_pro_test_2"

    const val IN_APP_CODE = 1070

    val WATERMARK = InApp(SKU_WATERMARK_DEFAULT, SKU_WATERMARK_1, SKU_WATERMARK_2)
    val PRO = InApp(SKU_PRO_DEFAULT, SKU_PRO_1, SKU_PRO_2)
    val GRAYSCALE = InApp("filter_grayscale")
    val REC = InApp("frame_rec")
    val REDPAINT = InApp("frame_redpaint")
    val RAINBOW = InApp("frame_rainbow")
    val DIGITALCLOCK = InApp("frame_digitalclock")
    val HELLOWINTER = InApp("frame_hellowinter")
    val GOLDENSTARS = InApp("frame_goldenstars")
    val DOLLAR = InApp("frame_dollar")
    val GLITCH = InApp("frame_glitch")

    val PACK_BLACK_AND_WHITE = InApp("pack_black_and_white")
    val PACK_CATCH_THE_RAINBOW = InApp("pack_catch_the_rainbow")
    val PACK_COLOR_LIFE = InApp("pack_color_life")
    val PACK_COMICS = InApp("pack_comics")
    val PACK_CRAZY_GAY = InApp("pack_crazy_guy")
    val PACK_DRUNK = InApp("pack_drunk")
    val PACK_FIRE_BABY = InApp("pack_fire_baby")
    val PACK_GLITCH = InApp("pack_glitch")
    val PACK_MIRROR = InApp("pack_mirror")
    val PACK_NEON = InApp("pack_neon")
    val PACK_PIXEL_ART = InApp("pack_pixel_art")
    val PACK_PSEUDO_COLLECTION = InApp("pack_pseudo_collection")
    val PACK_SPRING_VIBES = InApp("pack_spring_vibes")

    val PACK_PICASSO = InApp("pack_picasso")

    /**
     * Scans ALL in declared order and returns the first match's alias, or null when no product
     * lists the SKU. For example, "lordevio_pro_test_2" yields "lordevio_pro".
     */
    fun getAlias(sku: String): String? {
        return ALL.firstOrNull { sku in it.skus }?.alias
    }

    /**
     * Declared after the products, so object initialisation has set every entry before this array
     * is built. A product left out of this array is invisible to getAlias, all() and names().
     */
    private val ALL = arrayOf(
        WATERMARK, PRO, GRAYSCALE, REC, REDPAINT, RAINBOW, DIGITALCLOCK, HELLOWINTER,
        GOLDENSTARS, DOLLAR, GLITCH, PACK_BLACK_AND_WHITE, PACK_CATCH_THE_RAINBOW,
        PACK_COLOR_LIFE, PACK_COMICS, PACK_CRAZY_GAY, PACK_DRUNK, PACK_FIRE_BABY,
        PACK_GLITCH, PACK_MIRROR, PACK_NEON, PACK_PIXEL_ART, PACK_PSEUDO_COLLECTION,
        PACK_SPRING_VIBES, PACK_PICASSO
    )

    fun all() = ALL

    /**
     * Flattens every SKU of every product in ALL order, variants included, so the 25 products give
     * 29 strings.
     */
    fun names(): List<String> {
        val result = mutableListOf<String>()
        all().forEach { result.addAll(it.skus) }
        return result
    }
}
