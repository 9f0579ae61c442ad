/*
 * Turns an effect into its ordered shader passes, which a renderer draws one after another.
 */
package com.lordevio.core.filter

/** An effect as a list of shader passes, drawn in order: what a renderer ([BuilderFilter], the player) draws. */
interface FilterBuilder {
    fun passes(): List<Filter2>
}
