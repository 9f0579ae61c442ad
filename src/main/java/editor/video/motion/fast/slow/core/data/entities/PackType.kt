/*
 * Maps each pack category to a plural title resource and two drawable ids, and formats the title
 * for a given count.
 */
package editor.video.motion.fast.slow.core.data.entities

import android.content.res.Resources

import editor.video.motion.fast.slow.R

enum class PackType(private val titleRes: Int, val gradientRes: Int, val iconRes: Int) {
    Filters(
            R.plurals.number_of_filters,
            R.drawable.bg_pack_filters_gradient,
            R.drawable.ic_edit_filters
    ),

    Frames(
            R.plurals.number_of_frames,
            R.drawable.bg_pack_frames_gradient,
            R.drawable.ic_edit_frames
    ),

    Fonts(
            R.plurals.number_of_fonts,
            R.drawable.bg_pack_fonts_gradient,
            R.drawable.ic_edit_text_font_btn
    ),

    /**
     * Stickers has a title plural but 0 for both drawables, while Combo and Pro hold 0 for all
     * three ids, so getTitle on them passes 0 as the resource id.
     */
    Stickers(
            R.plurals.number_of_stickers,
            0,
            0
    ),

    Combo(
            0,
            0,
            0
    ),

    Pro(
            0,
            0,
            0
    );

    /**
     * count is passed twice, once to pick the plural form and once as the format argument, so a
     * pattern with a number placeholder shows that count.
     */
    fun getTitle(count: Int, resources: Resources): String {
        return resources.getQuantityString(titleRes, count, count)
    }
}
