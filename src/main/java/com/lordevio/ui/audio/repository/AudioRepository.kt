/*
 * Lists the device's music through the MediaStore as local AudioTracks. The query runs only when
 * the Single is subscribed, on the thread that subscribes.
 */
package com.lordevio.ui.audio.repository

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.lordevio.ui.audio.library.entries.AudioEntry
import com.lordevio.ui.audio.library.entries.AudioTrack
import io.reactivex.Single
import java.io.File

/** The device's music, from the MediaStore, by title; only tracks whose file is there. */
class AudioRepository(context: Context) : AudioSource {

    private val resolver = context.applicationContext.contentResolver

    override fun downloadEntries(): Single<List<AudioTrack>> = Single.fromCallable {
        val tracks = ArrayList<AudioTrack>()
        // The column indexes below follow this projection: 0 id, 1 artist, 2 title, 3 duration, 4
        // data path, 5 album id. Rows flagged as not music are excluded, and a null cursor gives
        // an empty list.
        resolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID
            ),
            "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0"),
            "${MediaStore.Audio.Media.TITLE} COLLATE NOCASE ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(4) ?: continue
                // Rows whose path is null or is no longer a file are skipped, so every returned
                // path pointed to an existing file at query time.
                if (!File(path).isFile) continue
                val artist = cursor.getString(1)?.takeUnless { it == MediaStore.UNKNOWN_STRING } ?: ""
                val title = cursor.getString(2) ?: File(path).nameWithoutExtension
                // The album id is appended to the album art uri, so id 7 gives albumart/7. Whether
                // any art exists is not checked.
                val artwork = ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(5)).toString()
                // Duration goes from milliseconds to seconds, so 215000 becomes 215.0.
                val entry = AudioEntry(artist, cursor.getLong(3) / 1000.0, cursor.getInt(0), null, title, path, artwork)
                tracks.add(AudioTrack(entry, isLocal = true))
            }
        }
        tracks
    }

    private companion object {
        val ALBUM_ART: Uri = Uri.parse("content://media/external/audio/albumart")
    }
}
