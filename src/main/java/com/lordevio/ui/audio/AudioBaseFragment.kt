/*
 * Loads audio tracks from a subclass's repository into a recycler list, plays or stops a track
 * when it is selected, and filters the loaded tracks by a search query. onViewCreated builds the
 * adapter with the host activity's player and status stream, then waits for storage permission
 * before the first load. A successful non-empty load caches the tracks in entries, which
 * filterEntries reads. A bound search field sends debounced text changes to SearchFlatMapper and
 * SearchResultConsumer, both of which are given this fragment.
 */
package com.lordevio.ui.audio

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.audio.repository.AudioSource
import com.lordevio.ui.audio.widget.AudioAddListener
import com.lordevio.ui.audio.widget.AudioAdapter
import com.lordevio.ui.audio.widget.PlayerBinding
import com.lordevio.ui.base.BaseFragment
import com.lordevio.ui.base.adapter.StateAdapter
import editor.video.motion.fast.slow.core.annotations.Layout as FragmentLayout
import com.lordevio.ui.base.FragmentScreen
import com.lordevio.ui.base.permission.PermissionMessages
import com.lordevio.ui.edit.player.PlaybackStatus
import io.reactivex.Observable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.internal.operators.observable.withSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_audio_recycler.*
import vivi.video.camera.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Base class of audio library fragments.
 *
 * Widget's layout will take from [R.layout.fragment_audio_recycler]
 *
 * @property adapter Adapter with state support [AudioAdapter]
 *
 */
@FragmentScreen
@FragmentLayout(R.layout.fragment_audio_recycler)
abstract class AudioBaseFragment : BaseFragment() {

    /**
     * Repository of audio entries
     */
    abstract fun repository(): AudioSource

    /**
     * Appropriate listener to handle received playback events.
     */
    var listener: AudioAddListener? = null

    /**
     * Null when the host activity is not an AudioLibraryActivity or has no player.
     */
    val player: AudioPlayer?
        get() = (activity as? AudioLibraryActivity)?.player

    /**
     * Assigned only after a non-empty load, so it stays null while loading and after an empty or
     * failed load.
     */
    var entries: List<AudioTrack>? = null

    lateinit var adapter: AudioAdapter

    private val entrySelectedHandler: (entry: AudioTrack) -> Unit = { entry ->
        player?.apply {
            val path = entry.path
            val url = entry.url
            // A track counts as started when the player's current URL equals either its path or
            // its url; a null current URL means nothing counts as started.
            val isStarted = when (val currentPath: String? = currentUrl) {
                null -> false
                else -> currentPath == path || currentPath == url
            }

            // Selecting the track that is playing stops it, like a toggle; any other case,
            // including a started track that is not playing, loads and plays the track again.
            if (isPlaying() && isStarted) {
                listener?.onPlaybackStopped()
                stop()
            } else {
                listener?.onPlaybackStarted(entry)

                // When a track has a url, it is used in preference to the local path.
                val src = entry.url ?: entry.path

                load(src)
                play()
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentPlayer = player
        val statusPlayer = (activity as? AudioLibraryActivity)?.playerEvents
        // These values are copied into locals, so the binding keeps them; a player that becomes
        // available later does not reach the adapter.
        val fragmentDisposables = disposables

        // The binding keeps the values taken at this point
        adapter = AudioAdapter(object : PlayerBinding {
            override val disposables: DisposableContainer = fragmentDisposables
            override val events: Observable<*>? = null
            override val playerEvents: Observable<PlaybackStatus<String>>? = statusPlayer
            override val player: AudioPlayer? = currentPlayer
        })

        adapter.onEntrySelected = entrySelectedHandler

        adapter.onRetry = {
            postAction(RetryAction {
                loadEntries()
            })
        }

        // The context check skips the load if the fragment has lost its context by the time
        // permission is granted.
        permissionDelegate.request(PermissionMessages.Storage) {
            if (context != null) loadEntries()
        }
    }

    private fun loadEntries() {
        adapter.state = StateAdapter.State.Loading

        // The layout manager and adapter are assigned again on every load, including retries.
        with(recycler) {
            layoutManager = LinearLayoutManager(this@AudioBaseFragment.context)
            adapter = this@AudioBaseFragment.adapter
        }

        // Both success branches post their state changes to the recycler's queue, while the error
        // branch sets the Error state directly.
        addDisposable(repository().downloadEntries().withSchedulers()
            .subscribe({ result ->
                if (result.isNotEmpty()) recycler.post {
                    entries = result
                    adapter.entries = result
                    adapter.state = StateAdapter.State.Default
                }
                else recycler.post {
                    adapter.state = StateAdapter.State.Empty
                }
            }, {
                it.printStackTrace()
                adapter.state = StateAdapter.State.Error
            }))
    }

    fun filterEntries(query: String): List<AudioTrack> {
        // The local copy shadows the property so the rest of the method works on a non-null list.
        val entries = entries ?: return emptyList()

        if (query.isBlank()) {
            return entries
        }

        // If the Hebrew variant is null or blank, only the raw query is matched; otherwise a track
        // matches when either string is found in its lowercased artist or title, and the variants
        // themselves are not lowercased here.
        val hebrew = KeyboardLayouts.hebrew(query)
        val variants = if (hebrew.isNullOrBlank()) arrayOf(query) else arrayOf(
            query,
            hebrew
        )
        return entries.filter {
            val entry = it.entry

            variants.any { variant ->
                entry.artist.toLowerCase(Locale.ENGLISH).contains(variant) ||
                        entry.title.toLowerCase(Locale.ENGLISH).contains(variant)
            }
        }
    }

    private var searchField: EditText? = null

    fun bindSearchField(searchField: EditText?) {
        this.searchField = searchField
        if (searchField != null) {
            // For example, typing "ab" and then "abc" within 250 ms emits only "abc";
            // distinctUntilChanged then compares the SearchWrapper values.
            val events = Observable.create(SearchTextOnSubscribe(searchField))
                .map(::SearchWrapper)
                .debounce(250L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .distinctUntilChanged()
                .map(SearchFlatMapper(this))

            // Each call adds a new subscription to the fragment's disposables, and an earlier
            // field's subscription is not removed here.
            addDisposable(events.withSchedulers()
                .subscribe(SearchResultConsumer(this), ErrorConsumer))
        }
    }
}
