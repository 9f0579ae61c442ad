/*
 * Rx building blocks for the library search. SearchTextOnSubscribe turns edits of a text field
 * into a stream of strings, SearchWrapper normalises each one into a query, SearchFlatMapper
 * filters the fragment's entries with it, and SearchResultConsumer puts the matches into the
 * adapter. KeyboardLayouts remaps a query that was typed on the other keyboard layout.
 */
package com.lordevio.ui.audio

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.base.adapter.StateAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.Locale

/** The text of the search field as it is typed. */
class SearchTextOnSubscribe(private val field: EditText) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Emits after each change and not on subscribe, so the stream stays silent until
                // the first edit. A null Editable becomes an empty string.
                emitter.onNext(s?.toString() ?: "")
            }
        }
        field.addTextChangedListener(watcher)
        // The removal is posted to the field's thread, so disposing from a background thread does
        // not touch the view directly.
        emitter.setCancellable { field.post { field.removeTextChangedListener(watcher) } }
    }
}

/** A typed query, trimmed and lower-cased as the entries are compared. */
data class SearchWrapper(private val text: String) {
    /**
     * Locale.ENGLISH keeps lower-casing independent of the device language, so "  Rock " gives
     * "rock". Equality compares the raw text, so "Rock" and "rock" are different wrappers even
     * though they share a query.
     */
    val query: String = text.trim().toLowerCase(Locale.ENGLISH)
}

/** The fragment's entries that match the query. */
class SearchFlatMapper(private val fragment: AudioBaseFragment) : Function<SearchWrapper, List<AudioTrack>> {
    override fun apply(search: SearchWrapper): List<AudioTrack> = fragment.filterEntries(search.query)
}

/** Shows what the search found, or that nothing was found. */
class SearchResultConsumer(private val fragment: AudioBaseFragment) : Consumer<List<AudioTrack>> {
    override fun accept(result: List<AudioTrack>) {
        // When the fragment has no entries list, the result is dropped and the adapter keeps its
        // current rows and state.
        if (fragment.entries == null) return
        fragment.adapter.entries = result
        fragment.adapter.state = if (result.isEmpty()) StateAdapter.State.Empty else StateAdapter.State.Default
    }
}

object ErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}

/** Loads the list again. */
class RetryAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}

/**
 * The query as typed with the keys of the Hebrew keyboard (the same keys on the Latin layout), so
 * a title is found when the layout was not switched; null when no key maps.
 */
object KeyboardLayouts {
    private const val LATIN = "qwertyuiopasdfghjkl;'zxcvbnm,./"
    private const val HEBREW = "/'קראטוןםפשדגכעיחלךף,זסבהנמצתץ."

    @JvmStatic
    fun hebrew(query: String): String? {
        var mapped = false
        val text = query.map { c ->
            val at = LATIN.indexOf(c)
            // Only letters count as mapped, so a query of "," alone gives null even though the
            // comma has a counterpart. For "ab", a sits at index 10 and b at index 25 of LATIN,
            // and each is replaced by the HEBREW character at the same index. Upper-case letters
            // are not in LATIN and pass through unchanged.
            if (at >= 0 && c.isLetter()) mapped = true
            if (at >= 0) HEBREW[at] else c
        }.joinToString("")
        return if (mapped) text else null
    }
}
