// Stands for Fotoapparat 2's selectors (io.fotoapparat:fotoapparat 2.7.0, not served): each picks one of the
// values a camera offers, or null when none fits.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

/**
 * The ratio selectors accept any size within 0.1 of the ratio and take no tolerance argument,
 * while Fotoapparat's take one.
 */
typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias FpsRangeSelector = Iterable<FpsRange>.() -> FpsRange?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

fun <T> firstAvailable(vararg functions: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
    { functions.asSequence().mapNotNull { it(this) }.firstOrNull() }

private fun <T> single(value: T): Iterable<T>.() -> T? = { firstOrNull { it == value } }

fun front(): LensPositionSelector = single(LensPosition.Front)
fun back(): LensPositionSelector = single(LensPosition.Back)

fun off(): FlashSelector = single(Flash.Off)
fun torch(): FlashSelector = single(Flash.Torch)

fun fixed(): FocusModeSelector = single(FocusMode.Fixed)
fun autoFocus(): FocusModeSelector = single(FocusMode.Auto)
fun continuousFocusPicture(): FocusModeSelector = single(FocusMode.ContinuousFocusPicture)

fun highestFps(): FpsRangeSelector = { maxWithOrNull(compareBy<FpsRange> { it.max }.thenBy { it.min }) }

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }

private fun ratio(ratio: Float, selector: ResolutionSelector): ResolutionSelector =
    { filter { abs(it.width.toFloat() / it.height - ratio) <= 0.1f }.selector() }

fun wideRatio(selector: ResolutionSelector = highestResolution()) = ratio(16f / 9, selector)
fun standardRatio(selector: ResolutionSelector = highestResolution()) = ratio(4f / 3, selector)
