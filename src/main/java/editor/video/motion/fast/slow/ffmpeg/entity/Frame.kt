/*
 * Catalogs the overlay frames a user can pick. Each constant pairs a preview drawable with three
 * asset file names and three drawable ids, one of each per RatioFormat, plus an optional InApp.
 * Through Item, list code can show any frame by title, key, preview and InApp without knowing the
 * enum. fromString turns a stored key back into a constant, and src picks the file name for the
 * chosen aspect ratio.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import androidx.annotation.DrawableRes
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps

/**
 * The src, srcVert and srcSquare file names line up in order with the player, playerVert and
 * playerSquare drawable ids. inApp defaults to null, so constants that omit it report no InApp.
 */
enum class Frame(@DrawableRes val previewRes: Int, val src: String, val srcVert: String, val srcSquare: String, val player: Int, val playerVert: Int, val playerSquare: Int, val inApp: InApp? = null) : Item {
    /**
     * NONE means no frame: its file names are empty and its drawable ids are 0, which Android
     * never assigns to a real resource. Callers must check for NONE before loading an asset.
     */
    NONE(
        R.drawable.normal, "", "", "", 0, 0, 0
    ),
    RED(
        R.drawable.mini_red,
        "frame_red.png",
        "frame_red_vert.png",
        "frame_red_square.png",
        R.drawable.frame_red,
        R.drawable.frame_red_vert,
        R.drawable.frame_red_square
    ),
    FOOD(
        R.drawable.mini_food,
        "frame_food.png",
        "frame_food_vert.png",
        "frame_food_square.png", R.drawable.frame_food, R.drawable.frame_food_vert,
        R.drawable.frame_food_square
    ),
    KODAK(
        R.drawable.mini_kodak,
        "frame_kodak.png",
        "frame_kodak_vert.png",
        "frame_kodak_square.png",
        R.drawable.frame_kodak,
        R.drawable.frame_kodak_vert,
        R.drawable.frame_kodak_square
    ),
    TRIANGLE(
        R.drawable.mini_triangle,
        "frame_triangle.png",
        "frame_triangle_vert.png",
        "frame_triangle_square.png", R.drawable.frame_triangle, R.drawable.frame_triangle_vert,
        R.drawable.frame_triangle_square
    ),
    WE_ARE_YOUNG(
        R.drawable.mini_young,
        "frame_young.png",
        "frame_young_vert.png",
        "frame_young_square.png", R.drawable.frame_young, R.drawable.frame_young_vert,
        R.drawable.frame_young_square
    ),
    BLUE_PAINT(
        R.drawable.mini_bluepaint, "frame_bluepaint.png", "frame_bluepaint_vert.png", "frame_bluepaint_square.png",
        R.drawable.frame_bluepaint, R.drawable.frame_bluepaint_vert, R.drawable.frame_bluepaint_square
    ),
    RAINBOW(
        R.drawable.mini_rainbow, "frame_rainbow.png", "frame_rainbow_vert.png", "frame_rainbow_square.png",
        R.drawable.frame_rainbow, R.drawable.frame_rainbow_vert, R.drawable.frame_rainbow_square
    ),
    /**
     * This and every later constant carries an InApp. The constants above it leave inApp as null.
     */
    GLITCH(
        R.drawable.mini_glitch,
        "frame_glitch.png",
        "frame_glitch_vert.png",
        "frame_glitch_square.png",
        R.drawable.frame_glitch,
        R.drawable.frame_glitch_vert,
        R.drawable.frame_glitch_square,
        InApps.GLITCH
    ),
    CLOCK(
        R.drawable.mini_digitalclock,
        "frame_digitalclock.png",
        "frame_digitalclock_vert.png",
        "frame_digitalclock_square.png",
        R.drawable.frame_digitalclock,
        R.drawable.frame_digitalclock_vert,
        R.drawable.frame_digitalclock_square,
        InApps.DIGITALCLOCK
    ),
    STARS(
        R.drawable.mini_goldenstars,
        "frame_goldenstars.png",
        "frame_goldenstars_vert.png",
        "frame_goldenstars_square.png",
        R.drawable.frame_goldenstars,
        R.drawable.frame_goldenstars_vert,
        R.drawable.frame_goldenstars_square,
        InApps.GOLDENSTARS
    ),
    REC(
        R.drawable.mini_rec,
        "frame_rec.png",
        "frame_rec_vert.png",
        "frame_rec_square.png",
        R.drawable.frame_rec,
        R.drawable.frame_rec_vert,
        R.drawable.frame_rec_square,
        InApps.REC
    ),
    RED_PAINT(
        R.drawable.mini_redpaint,
        "frame_redpaint.png",
        "frame_redpaint_vert.png",
        "frame_redpaint_square.png",
        R.drawable.frame_redpaint,
        R.drawable.frame_redpaint_vert,
        R.drawable.frame_redpaint_square,
        InApps.REDPAINT
    ),
    DOLLAR(
        R.drawable.mini_dollar,
        "frame_dollar.png",
        "frame_dollar_vert.png",
        "frame_dollar_square.png",
        R.drawable.frame_dollar,
        R.drawable.frame_dollar_vert,
        R.drawable.frame_dollar_square,
        InApps.DOLLAR
    ),
    WINTER(
        R.drawable.mini_winter,
        "frame_winter.png",
        "frame_winter_vert.png",
        "frame_winter_square.png",
        R.drawable.frame_winter,
        R.drawable.frame_winter_vert,
        R.drawable.frame_winter_square,
        InApps.HELLOWINTER
    );

    companion object {
        /**
         * Matches text exactly against each constant's name, so case matters: "RED" gives RED, but
         * "red", "NONE" or any unknown text falls to else and gives NONE. The declared return type
         * is Item, not Frame, so callers that need Frame members must cast.
         */
        fun fromString(text: String): Item {
            return when (text) {
                RED.name -> RED
                FOOD.name -> FOOD
                KODAK.name -> KODAK
                TRIANGLE.name -> TRIANGLE
                WE_ARE_YOUNG.name -> WE_ARE_YOUNG
                BLUE_PAINT.name -> BLUE_PAINT
                RAINBOW.name -> RAINBOW
                GLITCH.name -> GLITCH
                CLOCK.name -> CLOCK
                STARS.name -> STARS
                REC.name -> REC
                RED_PAINT.name -> RED_PAINT
                DOLLAR.name -> DOLLAR
                WINTER.name -> WINTER
                else -> NONE
            }
        }
    }

    /**
     * Lowercases the name, splits it on underscores, capitalises the first letter of each piece
     * and joins the pieces with no separator. For example, WE_ARE_YOUNG becomes "WeAreYoung",
     * RED_PAINT becomes "RedPaint" and NONE becomes "None".
     */
    override fun title(): String {
        var transformName = ""
        this.name.lowercase().split("_").toMutableList().forEach { transformName += it.replaceFirstChar { it.uppercase() } }
        return transformName
    }

    /**
     * Returns the constant name, which fromString maps back to the same constant for every value.
     */
    override fun key(): String = name
    override fun preview(): Int = previewRes

    /**
     * The when is exhaustive over RatioFormat, so adding a format stops compilation until it is
     * handled here. For NONE this returns an empty string.
     */
    fun src(ratioFormat: RatioFormat): String {
        return when (ratioFormat) {
            RatioFormat.HORIZONTAL -> this.src
            RatioFormat.VERTICAL -> this.srcVert
            RatioFormat.SQUARE -> this.srcSquare
        }
    }

    override fun inApp(): InApp? = inApp

}
