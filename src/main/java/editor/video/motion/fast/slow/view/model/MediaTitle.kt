/*
 * Date-range header item for the media list. text() joins the day range, the month name and a year
 * part that stays empty for the current year.
 */
package editor.video.motion.fast.slow.view.model

import editor.video.motion.fast.slow.core.utils.CalendarUtils

data class MediaTitle(var firstDay: Int, var secondDay: Int, val month: String, val year: Int) : Media {

    fun text(): String = "${days()} $month ${year()}"

    /**
     * The two days come out ascending whatever their field order: firstDay 12 and secondDay 5 give
     * "5 – 12", and equal days 7 and 7 give "7".
     */
    fun days(): String {
        return when {
            firstDay == secondDay -> firstDay.toString()
            firstDay < secondDay -> "$firstDay – $secondDay"
            else -> "$secondDay – $firstDay"
        }
    }

    /**
     * The year is compared with CalendarUtils.currentYear. It is shown only for other years, with
     * a leading space.
     */
    fun year(): String = if (CalendarUtils.currentYear == year) "" else " $year"

    override fun mediaType(): Int = Media.TITLE

}
