/*
 * Immutable value describing one gallery entry (a Uri, a duration and a media type) that can
 * travel between components as a Parcel. The companion builds items from a media-store style
 * Cursor. It reads the file path from the "_data" column and, in the video branch, also the
 * "duration" column. The Parcel always holds the Uri, then the duration, then the type's ordinal,
 * in that order.
 */
package com.lordevio.ui.gallery.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lordevio.ui.base.analytics.Analytics;

public final class MediaItem implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            // Reads back in the exact order writeToParcel writes: Uri, long, int. A null Uri fails
            // here with a NullPointerException instead of building an item.
            Parcelable parcelable = source.readParcelable(Uri.class.getClassLoader());
            if (parcelable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Uri uri = (Uri) parcelable;
            long duration = source.readLong();
            // The type travels as its ordinal, so reordering the MediaType constants breaks any
            // Parcel written before the change. An ordinal outside the array throws
            // ArrayIndexOutOfBoundsException.
            MediaType type = MediaType.values()[source.readInt()];
            return new MediaItem(uri, duration, type);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
    private final Uri uri;
    private final long duration;
    private final MediaType type;

    public MediaItem(Uri uri, long duration, MediaType type) {
        this.uri = uri;
        this.duration = duration;
        this.type = type;
    }

    public final long getDuration() {
        return duration;
    }

    public final MediaType getType() {
        return type;
    }

    public final Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MediaItem) {
                MediaItem item = (MediaItem) other;
                // Intrinsics.areEqual treats two null values as equal.
                if (Intrinsics.areEqual(uri, item.uri) && duration == item.duration && Intrinsics.areEqual(type, item.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Uri uri = this.uri;
        // Combines the same three fields that equals compares, using the usual 31 multiplier.
        // Example: a null uri, duration 5 and a null type give (0*31 + 5)*31 + 0 = 155.
        int result = ((uri != null ? uri.hashCode() : 0) * 31 + Long.hashCode(duration)) * 31;
        MediaType type = this.type;
        return result + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Analytics.newStringBuilder("MediaItem(uri=").append(uri).append(", duration=").append(duration)
                .append(", type=").append(type).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, 0);
        dest.writeLong(duration);
        // type must be non-null here, because ordinal() on null throws.
        dest.writeInt(type.ordinal());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        private final Uri toFileUri(Cursor cursor) {
            return Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex("_data"))));
        }

        public final MediaItem fromCursor(Cursor cursor, MediaType type) {
            int ordinal = type.ordinal();
            MediaItem item;
            // Ordinal 0 builds a Video item with its duration, and ordinal 1 builds an Image with
            // duration -1. Any other ordinal throws NoWhenBranchMatchedException.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                Uri uri = toFileUri(cursor);
                item = new MediaItem(uri, -1L, MediaType.Image);
            } else {
                Uri uri = toFileUri(cursor);
                long duration = 0L;
                // A missing or unreadable duration column is only logged and leaves the duration
                // at 0 rather than failing the whole item.
                try {
                    duration = cursor.getLong(cursor.getColumnIndex("duration"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                item = new MediaItem(uri, duration, MediaType.Video);
            }
            return item;
        }
    }
}
