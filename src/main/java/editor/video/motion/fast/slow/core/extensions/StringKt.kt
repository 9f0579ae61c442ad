/*
 * String helpers for HTML parsing, locale-independent upper-casing, applying a typeface span to a
 * substring, and building hidden or test-specific names.
 */
package editor.video.motion.fast.slow.core.extensions

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.view.widget.font.CustomTypefaceSpan
import java.util.Locale

fun String.toHtml(): Spanned {
    // Below API N the one-argument fromHtml is used, since the mode flag is not available there.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else Html.fromHtml(this)
}

/**
 * A fixed locale keeps casing the same whatever the device language is.
 */
fun String.toUp() = this.toUpperCase(Locale.ENGLISH)

fun String.applyFont(target: String, font: Typeface): CharSequence {
    if (this.contains(target)) {
        val spannableString = SpannableStringBuilder(this)
        // Only the first occurrence of target gets the span.
        val lastIndex = this.indexOf(target)
        // EXCLUSIVE_INCLUSIVE means text inserted right after the target also takes the font,
        // while text inserted before it does not.
        spannableString.setSpan(
            CustomTypefaceSpan(font),
            lastIndex,
            lastIndex.plus(target.length),
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    } else return this
}

fun String.applyFontBlack(target: String) = applyFont(
    target,
    ResourcesCompat.getFont(App.instance, R.font.roboto_black)!!
)

/**
 * Prefixing a dot gives a hidden file name, e.g. "clip" becomes ".clip".
 */
fun String.toHide(): String = ".$this"
fun String.toTest(): String = if (Flavor.isRunningTest) "${this}Test" else this
