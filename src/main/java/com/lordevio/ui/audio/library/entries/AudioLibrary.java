/*
 * Holds a list of audio entries and a list of audio packs, read from JSON (the track list under
 * the key "all_tracks") and passed between Android components as a Parcelable. writeToParcel
 * writes each list as a count followed by its items, tracks through writeParcelable and packs
 * through AudioPack's own writeToParcel. Creator.createFromParcel reads them back in exactly that
 * order and with the matching per-item method, so any change on one side must be made on the
 * other.
 */
package com.lordevio.ui.audio.library.entries;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AudioLibrary implements Parcelable {
    /**
     * Gson fills this field from the JSON key "all_tracks" rather than from the field name.
     */
    @SerializedName("all_tracks")
    private final List<AudioEntry> tracks;
    private final List<AudioPack> packs;

    /**
     * Both lists are stored as given and must be non-null; the Kotlin intrinsic check throws
     * before any field is set.
     */
    public AudioLibrary(List<AudioEntry> tracks, List<AudioPack> packs) {
        Intrinsics.checkParameterIsNotNull(tracks, "tracks");
        Intrinsics.checkParameterIsNotNull(packs, "packs");
        this.tracks = tracks;
        this.packs = packs;
    }

    public final List<AudioEntry> getTracks() {
        return this.tracks;
    }

    public final List<AudioPack> getPacks() {
        return this.packs;
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        List<AudioEntry> trackList = this.tracks;
        parcel.writeInt(trackList.size());
        for (AudioEntry audioEntry : trackList) {
            // writeParcelable also records the item's class name, which is why the reader must use
            // readParcelable with a class loader.
            parcel.writeParcelable(audioEntry, i);
        }
        List<AudioPack> packList = this.packs;
        parcel.writeInt(packList.size());
        for (AudioPack audioPack : packList) {
            // Packs are written without a class name, so the reader has to call AudioPack.CREATOR
            // directly instead of readParcelable.
            audioPack.writeToParcel(parcel, 0);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            int trackCount = in.readInt();
            ArrayList<AudioEntry> trackList = new ArrayList<>(trackCount);
            // Counts down from the stored size; a stored count of zero produces an empty list.
            while (trackCount != 0) {
                // The class loader of AudioLibrary is used to find the AudioEntry class named in
                // the parcel.
                trackList.add((AudioEntry) in.readParcelable(AudioLibrary.class.getClassLoader()));
                trackCount--;
            }
            int packCount = in.readInt();
            ArrayList<AudioPack> packList = new ArrayList<>(packCount);
            while (packCount != 0) {
                packList.add((AudioPack) AudioPack.CREATOR.createFromParcel(in));
                packCount--;
            }
            return new AudioLibrary(trackList, packList);
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioLibrary[size];
        }
    }
}
