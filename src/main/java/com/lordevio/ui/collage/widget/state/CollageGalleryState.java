/*
 * Immutable, parcelable snapshot of the media items picked for a collage, together with a loop
 * flag. Values come from the constructors. writeToParcel flattens them as a typed list followed by
 * an int flag, and CREATOR rebuilds them in that same order, so both sides must change together.
 * equals and hashCode cover both fields, so two states with equal lists and equal flags are
 * interchangeable.
 */
package com.lordevio.ui.collage.widget.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.gallery.model.MediaItem;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class CollageGalleryState implements Parcelable {

    private final List<MediaItem> selected;
    private final boolean isLoop;

    /**
     * Mask 3 sets both bits, which gives an empty selection with looping on.
     */
    public CollageGalleryState() {
        this(null, false, 3);
    }

    public CollageGalleryState(List<MediaItem> selected, boolean isLoop) {
        // A null list makes this call throw, so selected is never null after construction.
        Intrinsics.checkParameterIsNotNull(selected, "selected");
        this.selected = selected;
        this.isLoop = isLoop;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public CollageGalleryState(List selected, boolean isLoop, int defaultsMask) {
        // With bit 1 clear the passed list is kept, and the non-null check in the two-argument
        // constructor still applies to it.
        this((defaultsMask & 1) != 0 ? (List) EmptyList.INSTANCE : selected, (defaultsMask & 2) != 0 ? true : isLoop);
    }

    public final List<MediaItem> getSelected() {
        return selected;
    }

    public final boolean isLoop() {
        return isLoop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeTypedList(selected);
        // The boolean is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isLoop ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollageGalleryState) {
                CollageGalleryState state = (CollageGalleryState) other;
                if (Intrinsics.areEqual(this.selected, state.selected) && this.isLoop == state.isLoop) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<MediaItem> arrayList = this.selected;
        // Example: an empty list hashes to 1 under the List contract, so an empty looping state
        // gives 1 * 31 + 1 = 32.
        int hashCode = arrayList != null ? arrayList.hashCode() : 0;
        boolean z = this.isLoop;
        return ((hashCode * 31) + (z ? 1 : 0));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CollageGalleryState(selected=");
        sb.append(this.selected);
        sb.append(", isLoop=");
        sb.append(this.isLoop);
        sb.append(")");
        return sb.toString();
    }

    public static final Creator<CollageGalleryState> CREATOR = new Creator<CollageGalleryState>() {

        @Override
        public CollageGalleryState createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "source");
            // The list is read first, matching the write order; a null result falls through to
            // throwNpe below.
            List<MediaItem> createTypedArrayList = parcel.createTypedArrayList(MediaItem.CREATOR);
            if (createTypedArrayList != null) {
                Intrinsics.checkExpressionValueIsNotNull(createTypedArrayList, "source.createTypedArrayList(MediaItem.CREATOR)!!");
                return new CollageGalleryState(createTypedArrayList, 1 == parcel.readInt());
            }
            Intrinsics.throwNpe();
            throw null;
        }

        @Override
        public CollageGalleryState[] newArray(int size) {
            return new CollageGalleryState[size];
        }
    };
}
