/*
 * Holds the full state of one video edit as an immutable value that Android can pass between
 * components as a Parcelable. Source, temporary, cut and result videos are kept as Uris. Trim,
 * effect and music ranges are floats that default to the span 0 to 1. The Parcel constructor reads
 * fields by position, so it must match the exact order used by writeToParcel. Enums travel as
 * ordinals and booleans as 1 or 0. create starts a new edit from one action and an optional
 * source.
 */
package editor.video.motion.fast.slow.view.router

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.widget.modifier.Properties

data class EditingData(
    val effect: ActionType = ActionType.None,
    val currentEffect: ActionType = ActionType.None,
    val tempTools: Uri? = null,
    val tempSource: Uri? = null,
    val tempCut: Uri? = null,
    val cutSource: Uri? = null,
    val originalSource: Uri? = null,
    val source: Uri? = null,
    val cut: Uri? = null,
    val cutStart: Float = 0f,
    val cutEnd: Float = 1f,
    val effectStart: Float = 0f,
    val effectEnd: Float = 1f,

    val musicApplyStart: Float = 0f,
    val musicApplyEnd: Float = 1f,
    val musicStart: Float = 0f,
    val mute: Boolean = false,

    val audio: String? = null,
    val result: Uri? = null,
    val quality: Quality? = null,

    val speed: Float = 1f,
    val inApp: InApp? = null,

    val filter: Filter = Filter.NONE,
    val frame: Frame = Frame.NONE,

    val saveSource: Boolean = false,
    val isActionIntent: Boolean = false,

    val properties: Properties? = null,
    val textUri: Uri? = null,
    val tempAction: ActionType = ActionType.None,
    val isSourceFromGallery: Boolean = false,
    val speedSource: Uri? = null,
    val toolsSource: Uri? = null
) : Parcelable {

    /**
     * True when a music track is set, even if the clip is muted. For example, mute=true with audio
     * set gives true, while mute=true with audio=null gives false.
     */
    fun hasSound(): Boolean = audio != null || !mute

    fun hasMusic(): Boolean = audio != null

    fun hasText(): Boolean = textUri != null

    /**
     * Checks both effect and currentEffect, so stop motion counts whether it is the chosen effect
     * or only the current one.
     */
    val isStopMotion: Boolean
        get() = effect == ActionType.StopMotion || currentEffect == ActionType.StopMotion

    /**
     * The answer comes from the app's purchase state, not from any field here. Two equal instances
     * can therefore answer differently as that state changes.
     */
    fun hasWatermark(): Boolean = App.purchases().hasWatermark()

    /**
     * Compares the Uris with ==. In a fresh default instance both are null, which also counts as
     * original.
     */
    val isOriginal: Boolean
        get() = source == originalSource

    /**
     * Reads values in the same order writeToParcel writes them, so adding or moving a field means
     * changing both places together. Each enum ordinal indexes values() directly, and an ordinal
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    constructor(source: Parcel) : this(
        ActionType.values()[source.readInt()],
        ActionType.values()[source.readInt()],
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        1 == source.readInt(),
        source.readString(),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readValue(Int::class.java.classLoader)?.let { Quality.values()[it as Int] },
        source.readFloat(),
        source.readParcelable<InApp>(InApp::class.java.classLoader),
        Filter.values()[source.readInt()],
        Frame.values()[source.readInt()],
        1 == source.readInt(),
        1 == source.readInt(),
        source.readParcelable<Properties>(Properties::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        ActionType.values()[source.readInt()],
        1 == source.readInt(),
        source.readParcelable<Uri>(Uri::class.java.classLoader),
        source.readParcelable<Uri>(Uri::class.java.classLoader)
    )

    /**
     * Returns 0 to report that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(effect.ordinal)
        dest.writeInt(currentEffect.ordinal)
        dest.writeParcelable(tempTools, 0)
        dest.writeParcelable(tempSource, 0)
        dest.writeParcelable(tempCut, 0)
        dest.writeParcelable(cutSource, 0)
        dest.writeParcelable(originalSource, 0)
        dest.writeParcelable(source, 0)
        dest.writeParcelable(cut, 0)
        dest.writeFloat(cutStart)
        dest.writeFloat(cutEnd)
        dest.writeFloat(effectStart)
        dest.writeFloat(effectEnd)
        dest.writeFloat(musicApplyStart)
        dest.writeFloat(musicApplyEnd)
        dest.writeFloat(musicStart)
        dest.writeInt(if (mute) 1 else 0)
        dest.writeString(audio)
        dest.writeParcelable(result, 0)
        // Uses writeValue rather than writeInt so that a null quality can be written. The
        // constructor reads it back with readValue and maps a non-null ordinal to Quality.
        dest.writeValue(quality?.ordinal)
        dest.writeFloat(speed)
        dest.writeParcelable(inApp, 0)
        dest.writeInt(filter.ordinal)
        dest.writeInt(frame.ordinal)
        dest.writeInt(if (saveSource) 1 else 0)
        dest.writeInt(if (isActionIntent) 1 else 0)
        dest.writeParcelable(properties, 0)
        dest.writeParcelable(textUri, 0)
        dest.writeInt(tempAction.ordinal)
        dest.writeInt(if (isSourceFromGallery) 1 else 0)
        dest.writeParcelable(speedSource, 0)
        dest.writeParcelable(toolsSource, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditingData> = object : Parcelable.Creator<EditingData> {
            override fun createFromParcel(source: Parcel): EditingData = EditingData(source)
            override fun newArray(size: Int): Array<EditingData?> = arrayOfNulls(size)
        }

        /**
         * Sets effect and currentEffect to the same action, and source and originalSource to the
         * same Uri, so isOriginal is true at the start of an edit.
         */
        fun create(action: ActionType, source: Uri? = null) = EditingData(
            action,
            action,
            originalSource = source,
            source = source
        )
    }
}
