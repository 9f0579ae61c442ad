/*
 * Time helpers based on Calendar in the default time zone. One gives the countdown to the next
 * local midnight as HH:MM:SS, and the other checks whether a date falls on a different calendar
 * day than now.
 */
package editor.video.motion.fast.slow.core.utils

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object CalendarUtils {

    /**
     * Shared instance that timeBeforeMidnight resets to the current time on every call.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Read once, when the object is first used.
     */
    val currentYear = calendar.get(Calendar.YEAR)

    fun timeBeforeMidnight(): String {

        calendar.timeInMillis = System.currentTimeMillis()
        val startTime = calendar.timeInMillis

        // Adding a day and zeroing the time fields gives the next local midnight. For a start of
        // 22:15:30.500, the remaining time is 1:44:29.5, which prints as "01:44:29" because
        // seconds are truncated.
        calendar.add(Calendar.DATE, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // get start of the next day in milliseconds
        val endTime = calendar.timeInMillis

        val timeUntil = endTime - startTime
        // The difference is at most one day. At exactly 00:00:00.000 it is a full day, so days
        // becomes 1 and the output is "00:00:00". Days never appear in the output.
        val days = TimeUnit.MILLISECONDS.toDays(timeUntil)
        val hours = TimeUnit.MILLISECONDS.toHours(timeUntil - TimeUnit.DAYS.toMillis(days))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeUntil - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeUntil - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun isOtherDay(date: Date): Boolean {
        // Uses a fresh instance so the shared calendar is left unchanged.
        val calendar = Calendar.getInstance()

        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)

        calendar.time = date
        val targetDay = calendar.get(Calendar.DAY_OF_MONTH)
        val targetMonth = calendar.get(Calendar.MONTH)
        val targetYear = calendar.get(Calendar.YEAR)

        // Any difference in day, month or year counts as another day. The same date in the
        // previous year returns true.
        return today != targetDay || currentMonth != targetMonth || currentYear != targetYear
    }
}
