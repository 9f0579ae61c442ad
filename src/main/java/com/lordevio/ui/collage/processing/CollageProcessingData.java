/*
 * Bundles what is needed to render a collage and carries it across a Parcel. It holds the placed
 * items, the global scale, spacing and offsets, a snap flag and the background. The query methods
 * derive facts from the item list on demand: the image and video subsets, whether any video is
 * present, the longest media duration, and whether the output differs from a plain colored
 * background. Nothing is stored, so each call walks the list again, and getMaxDuration opens every
 * item's media.
 */
package com.lordevio.ui.collage.processing;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.gallery.model.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollageProcessingData implements Parcelable
{
    private final List<CollageItem> items;
    private final boolean snapEnabled;
    private final float scale;
    private final float spacing;
    private final CollageBackground background;
    private final int offsetX;
    private final int offsetY;

    public CollageProcessingData(List<CollageItem> items, boolean snapEnabled, float scale, float spacing,
            CollageBackground background, int offsetX, int offsetY) {
        this.items = items;
        this.snapEnabled = snapEnabled;
        this.scale = scale;
        this.spacing = spacing;
        this.background = background;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final List<CollageItem> getItems() {
        return items;
    }

    /**
     * Keeps the largest duration over all items, starting from 0. An empty list, or items whose
     * duration cannot be read, give 0. For example, durations of 0, 4000 and 2500 give 4000.
     */
    public final long getMaxDuration() {
        long max = 0L;
        for (CollageItem item : items) {
            long value = item.getDuration();
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final float getSpacing() {
        return spacing;
    }

    public final float getScale() {
        return scale;
    }

    public final boolean isSnapEnabled() {
        return snapEnabled;
    }

    public final CollageBackground getBackground() {
        return background;
    }

    /**
     * Stops at the first video found. Returns true when no item is a video, including when the
     * list is empty.
     */
    public final boolean isImagesOnly() {
        CollageItem video = null;
        Iterator<CollageItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CollageItem item = iterator.next();
            if (item.getItem().getType() == MediaType.Video) {
                video = item;
                break;
            }
        }
        return video == null;
    }

    /**
     * Returns false only when the background has a color, no item is an image, and both scale and
     * spacing are 0; any one of these differing makes it true. For example, a colored background
     * with a single video, scale 0 and spacing 0 gives false.
     */
    public final boolean hasEffects() {
        if (!background.hasColor()) {
            return true;
        }
        if (scale != 0.0f) {
            return true;
        }
        if (!getImageItems().isEmpty()) {
            return true;
        }
        final boolean hasPhoto = !getImageItems().isEmpty();
        final boolean hasColor = background.hasColor();
        final boolean effect = scale != 0.0f;
        final boolean effect2 = spacing != 0.0f;
        return hasColor && !hasPhoto && !effect && !effect2 ? false : true;
    }

    public final List<CollageItem> getImageItems()
    {
        final List<CollageItem> list = new ArrayList<>();
        for (final CollageItem next : items) {
            if (next.getItem().getType() == MediaType.Image) {
                list.add(next);
            }
        }
        return list;
    }

    public final List<CollageItem> getVideoItems() {
        final List<CollageItem> list = new ArrayList<>();
        for (final CollageItem next : items) {
            if (next.getItem().getType() == MediaType.Video) {
                list.add(next);
            }
        }
        return list;
    }

    /**
     * Formats the color as hex and cuts the first two characters to build a "#RRGGBB" string. For
     * an opaque color such as 0xFF336699, "ff336699" becomes "#336699". A background without a
     * color falls back to black.
     */
    public final String getBackgroundColorHex() {
        String string;
        if (background.hasColor()) {
            final StringBuilder builder = new StringBuilder("#");
            final Integer color = background.getColor();
            if (color == null) {
                throw new NullPointerException();
            }
            final String hexString = Integer.toHexString(color);
            // drops the alpha part of the hex value
            final String substring = hexString.substring(2);
            string = builder.append(substring).toString();
        } else {
            string = "#000000";
        }
        return string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format CREATOR reads back: items, snap flag as 1 or 0, scale,
     * spacing, background, offsetX, offsetY.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeInt(snapEnabled ? 1 : 0);
        dest.writeFloat(scale);
        dest.writeFloat(spacing);
        dest.writeParcelable(background, 0);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
    }

    public static final Creator<CollageProcessingData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            boolean snapEnabled;
            List<CollageItem> list = source.createTypedArrayList(CollageItem.CREATOR);
            if (list == null) {
                throw new NullPointerException();
            }
            // Only the exact value 1 counts as enabled, matching the 1 or 0 that writeToParcel
            // stores.
            if (1 == source.readInt()) {
                snapEnabled = true;
            } else {
                snapEnabled = false;
            }
            float scale = source.readFloat();
            float spacing = source.readFloat();
            Parcelable parcelable = source.readParcelable(CollageBackground.class.getClassLoader());
            if (parcelable == null) {
                throw new NullPointerException();
            }
            return new CollageProcessingData(list, snapEnabled, scale, spacing, (CollageBackground) parcelable,
                    source.readInt(), source.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new CollageProcessingData[size];
        }
    };
}
