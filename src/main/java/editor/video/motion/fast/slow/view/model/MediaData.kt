/*
 * Holds one video row from MediaStore. The Cursor constructor reads each column through helpers
 * that print the error and fall back to a default, except for id. The Parcel constructor and
 * writeToParcel copy the fields in one fixed order so instances can travel between Android
 * components. uri becomes null when the file path cannot be read, and isCorrect reports that.
 */
package editor.video.motion.fast.slow.view.model

import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

import java.io.File
import java.util.Date

data class MediaData(val id: String, val name: String, val mimeType: String, val width: Int, val height: Int, val duration: Long, val date_added: Date, val uri: Uri?) : Parcelable, Media {

    /**
     * This is true only when getUri built a file URI.
     */
    fun isCorrect(): Boolean = uri != null

    /**
     * Unlike the other fields, id has no fallback, so an error while reading _ID propagates out of
     * this constructor.
     */
    constructor(cursor: Cursor) : this(
        id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)),
        name = getOptString(cursor, MediaStore.Images.Media.DISPLAY_NAME),
        mimeType = getOptString(cursor, MediaStore.Images.Media.MIME_TYPE),
        width = getOptInt(cursor, MediaStore.Images.Media.WIDTH),
        height = getOptInt(cursor, MediaStore.Images.Media.HEIGHT),
        duration = getOptLong(cursor, MediaStore.Video.Media.DURATION),
        date_added = getOptAdded(cursor),
        uri = getUri(cursor)
    )

    /**
     * The read order must match writeToParcel exactly. The !! calls throw if a string slot comes
     * back null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readSerializable() as Date,
        source.readParcelable(Uri::class.java.classLoader))

    /**
     * The order is id, name, mimeType, width, height, duration, date_added, uri. Any change here
     * needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(mimeType)
        writeInt(width)
        writeInt(height)
        writeLong(duration)
        writeSerializable(date_added)
        writeParcelable(uri, 0)
    }

    override fun describeContents() = 0

    override fun mediaType(): Int = Media.VIDEO

    companion object {

        /**
         * DATE_ADDED holds seconds, so it is scaled to milliseconds: 1000 becomes 1,000,000. If
         * reading fails, the current time is used instead.
         */
        fun getOptAdded(cursor: Cursor): Date {
            val l = try {
                val index = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                // the column holds seconds
                cursor.getLong(index) * 1000
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            return Date(l)
        }

        /**
         * The DATA column is treated as a file path. Any exception, including a null path passed
         * to File, yields null.
         */
        fun getUri(cursor: Cursor): Uri? {
            return try {
                val index = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                Uri.fromFile(File(cursor.getString(index)))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * This prints the exception and returns def, which is an empty string unless given.
         */
        fun getOptString(cursor: Cursor, columnName: String, def: String = "") : String {
            return try {
                cursor.getString(cursor.getColumnIndex(columnName))
            } catch (e: Exception) {
                e.printStackTrace()
                def
            }
        }

        /**
         * Same fallback pattern for ints. The result keeps def, 0 by default, when reading throws.
         */
        fun getOptInt(cursor: Cursor, columnName: String, def: Int = 0): Int {
            var result = def
            try {
                result = cursor.getInt(cursor.getColumnIndex(columnName))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Same fallback pattern for longs, used for the duration.
         */
        fun getOptLong(cursor: Cursor, columnName: String, def: Long = 0) : Long {
            var result = def
            try {
                result = cursor.getLong(cursor.getColumnIndex(columnName))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MediaData> = object : Parcelable.Creator<MediaData> {
            override fun createFromParcel(source: Parcel): MediaData = MediaData(source)
            override fun newArray(size: Int): Array<MediaData?> = arrayOfNulls(size)
        }
    }
}
