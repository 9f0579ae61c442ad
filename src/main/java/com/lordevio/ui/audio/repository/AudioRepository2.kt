/*
 * Loads the catalogue when the Single is subscribed. It opens library.json under the base address,
 * parses it with Gson, and builds each pack's tracks from the shared track list. Each pack keeps
 * only ids that exist, orders and resolves its tracks, and is dropped if it ends up empty.
 */
package com.lordevio.ui.audio.repository

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.lordevio.ui.audio.library.entries.AudioCollection
import com.lordevio.ui.audio.library.entries.AudioLibrary
import com.lordevio.ui.audio.library.entries.AudioTrack
import io.reactivex.Single
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import vivi.video.camera.R

/**
 * The music catalogue: `library.json` at the address of [R.string.audio_library_url] (an
 * AudioLibrary: all tracks, and packs that name them by id), read once per screen into packs of
 * tracks. Track urls are taken relative to that address.
 */
class AudioRepository2(context: Context) {

    private val context = context.applicationContext

    fun collection(): Single<List<AudioCollection>> = Single.fromCallable {
        val base = context.getString(R.string.audio_library_url)
        val library = open(base + LIBRARY).use { input ->
            Gson().fromJson(InputStreamReader(input, Charsets.UTF_8), AudioLibrary::class.java)
        }
        // If an id repeats, the later track replaces the earlier one in this map.
        val tracks = library.tracks.associateBy { it.id }
        // Tracks without an order sort after all ordered ones, and ids missing from the track list
        // are dropped silently.
        library.packs.map { pack ->
            val packTracks = pack.tracks.mapNotNull { tracks[it] }
                .sortedBy { it.order ?: Int.MAX_VALUE }
                .map { AudioTrack(it.copy(url = resolve(base, it.url)), isLocal = false, collectionName = pack.title_key) }
            AudioCollection(pack.color, pack.id, pack.title_key, ArrayList(packTracks))
        }.filter { it.tracks.isNotEmpty() }
    }

    // file:///android_asset/ addresses are the app's assets; anything else is opened as a URL
    private fun open(address: String): InputStream {
        val uri = Uri.parse(address)
        val path = uri.path
        return if (uri.scheme == "file" && path != null && path.startsWith(ASSETS)) {
            // For example, the path /android_asset/music/library.json opens the asset
            // music/library.json.
            context.assets.open(path.substring(ASSETS.length))
        } else {
            URL(address).openStream()
        }
    }

    /**
     * A relative track url replaces the last segment of base, so base needs a trailing slash to
     * keep its last folder. An absolute url stays as it is. A malformed address throws, which
     * fails the Single.
     */
    private fun resolve(base: String, url: String): String = URL(URL(base), url).toString()

    private companion object {
        const val LIBRARY = "library.json"
        const val ASSETS = "/android_asset/"
    }
}
