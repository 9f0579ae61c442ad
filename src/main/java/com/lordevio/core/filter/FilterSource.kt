/*
 * Gives the Filter2 through which the player draws a property.
 */
package com.lordevio.core.filter

/** Something that the player shows through a filter (a filter, frame, text or sticker property). */
interface FilterSource {
    val filter: Filter2
}
