/*
 * Holds one media entry placed in a collage and carries it across a Parcel. It stores the media
 * item, the cell rectangle it fills, and a scale with x and y offsets for its placement. Equality
 * and hashing cover all five fields. getDuration opens the media through the app context each time
 * it is called, so every call pays for reading the metadata again.
 */
package com.lordevio.ui.collage.processing;

import android.content.Context;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.App;
import com.lordevio.ui.gallery.model.MediaItem;

import java.util.Objects;

public final class CollageItem implements Parcelable
{
    private final MediaItem mediaItem;
    private final RectF bound;
    private float scale;
    private int offsetX;
    private int offsetY;

    public CollageItem(MediaItem item, RectF bound, float scale, int offsetX, int offsetY) {
        this.mediaItem = item;
        this.bound = bound;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Returns the length read from the retriever's duration key. It returns 0 when the item has no
     * URI, or when setting the source or reading the value throws, because those exceptions are
     * swallowed. Once a source is attempted, the finally block releases the retriever. Any other
     * throwable is rethrown unchanged through sneakyThrow.
     */
    public final long getDuration()
    {
        try {
            Context context = App.getContext();
            Uri uri = mediaItem.getUri();
            long duration = 0L;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            if (uri != null) {
                try {
                    retriever.setDataSource(context, uri);
                    // 9 is MediaMetadataRetriever.METADATA_KEY_DURATION
                    duration = Helpers.longMetadata(retriever, 9);
                } catch (Exception e) {
                } finally {
                    retriever.release();
                }
            }
            return duration;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final RectF getBound() {
        return bound;
    }

    public final MediaItem getItem() {
        return mediaItem;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * Uses only the path part of the URI, so for a content URI this is not a file system path. A
     * null path raises NullPointerException instead of returning null.
     */
    public final String getPath() {
        String path = mediaItem.getUri().getPath();
        if (path == null) {
            throw new NullPointerException();
        }
        return path;
    }

    /**
     * Compares all five fields. Scale goes through Float.compare, so two NaN scales count as equal
     * while 0.0 and -0.0 do not, which agrees with floatToIntBits in hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollageItem) {
                CollageItem item = (CollageItem) other;
                if (Objects.equals(mediaItem, item.mediaItem) && Objects.equals(bound, item.bound)
                        && Float.compare(scale, item.scale) == 0
                        && offsetX == item.offsetX && offsetY == item.offsetY) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (mediaItem != null ? mediaItem.hashCode() : 0) * 31;
        result = (result + (bound != null ? bound.hashCode() : 0)) * 31;
        return ((Float.floatToIntBits(scale) + result) * 31 + offsetX) * 31 + offsetY;
    }

    @Override
    public String toString() {
        return new StringBuilder("CollageItem(item=").append(mediaItem).append(", bound=").append(bound)
                .append(", scale=").append(scale).append(", offsetX=").append(offsetX).append(", offsetY=")
                .append(offsetY).append(")").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the parcel format. createFromParcel reads item, bound, scale, offsetX
     * and offsetY in this order, so any change must be made on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaItem, 0);
        dest.writeParcelable(bound, 0);
        dest.writeFloat(scale);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
    }

    // Lets checked exceptions from release() pass without being declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Creator<CollageItem> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            Parcelable parcelable = source.readParcelable(MediaItem.class.getClassLoader());
            if (parcelable == null) {
                throw new NullPointerException();
            }
            MediaItem item = (MediaItem) parcelable;
            Parcelable parcelable2 = source.readParcelable(RectF.class.getClassLoader());
            if (parcelable2 == null) {
                throw new NullPointerException();
            }
            // Java evaluates arguments left to right, so the first readInt gives offsetX and the
            // second gives offsetY, matching the write order.
            return new CollageItem(item, (RectF) parcelable2, source.readFloat(), source.readInt(), source.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new CollageItem[size];
        }
    };
}
