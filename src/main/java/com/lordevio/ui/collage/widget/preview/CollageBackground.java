/*
 * Holds a collage background as one of three kinds: a color int, a gradient enum or an image enum,
 * and carries it through a Parcel. setBackground keeps exactly one field set by clearing the other
 * two. getBackground returns the first non-null value in the order color, gradient, image, and
 * isDark checks the image before the gradient. writeToParcel writes color, gradient ordinal and
 * image ordinal in that order, and the Parcel constructor reads them back in the same order, so
 * the two must change together.
 */
package com.lordevio.ui.collage.widget.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.collage.enums.CollageGradientType;
import com.lordevio.ui.collage.enums.ImageType;

import kotlin.jvm.internal.Intrinsics;

public final class CollageBackground implements Parcelable {
    private Integer color;
    private CollageGradientType gradient;
    private ImageType image;

    public CollageBackground(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        // Each slot may be null; readValue returns the boxed Integer or null that writeValue
        // stored.
        Integer rColor = (Integer) parcel.readValue(int.class.getClassLoader());
        Integer rGradient = (Integer) parcel.readValue(int.class.getClassLoader());
        CollageGradientType gradient = null;
        if (rGradient != null) {
            // Indexes allValues() with the stored ordinal, so the array order must match the
            // declaration order that ordinal() used when writing.
            gradient = CollageGradientType.allValues()[rGradient];
        }
        Integer rImage = (Integer) parcel.readValue(int.class.getClassLoader());
        ImageType image = null;
        if (rImage != null) {
            image = ImageType.allValues()[rImage];
        }
        this.color = rColor;
        this.gradient = gradient;
        this.image = image;
    }

    public CollageBackground() {
        // Mask 7 sets bits 1, 2 and 4, so the default instance has all three fields null.
        this(null, null, null, 7);
    }

    /**
     * Bit 1 of i discards the color argument: i = 0 keeps the color, and i = 1 or 7 stores null.
     */
    public CollageBackground(Integer color, CollageGradientType gradient, ImageType image, int i) {
        this.color = (i & 1) != 0 ? null : color;
        this.gradient = (i & 2) != 0 ? null : null;
        this.image = (i & 4) != 0 ? null : null;
    }

    public final Integer getColor() {
        return color;
    }

    public final CollageGradientType getGradient() {
        return gradient;
    }

    public final ImageType getImage() {
        return image;
    }

    /**
     * An image takes precedence over a gradient, and a plain color or an empty background counts
     * as not dark.
     */
    public final boolean isDark() {
        if (hasImage()) {
            ImageType image = this.image;
            if (image != null) {
                return image.isDark();
            }
            Intrinsics.throwNpe();
            throw null;
        }
        if (this.gradient != null) {
            CollageGradientType gradientType = this.gradient;
            if (gradientType != null) {
                return gradientType.isDark();
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return false;
    }

    /**
     * Returns an Integer, CollageGradientType or ImageType, checked in that priority order. It
     * throws IllegalArgumentException when all three are null, as on a default-constructed
     * instance.
     */
    public final Object getBackground() {
        Integer color = this.color;
        if (color != null) {
            if (color != null) {
                return color;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            CollageGradientType gradientType = this.gradient;
            if (gradientType != null) {
                if (gradientType != null) {
                    return gradientType;
                }
                Intrinsics.throwNpe();
                throw null;
            } else {
                ImageType imageType = this.image;
                if (imageType != null) {
                    if (imageType != null) {
                        return imageType;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }

        throw new IllegalArgumentException();
    }

    public final boolean hasColor() {
        return this.color != null;
    }

    public final boolean hasGradient() {
        return this.gradient != null;
    }

    public final boolean hasImage() {
        return this.image != null;
    }

    /**
     * Chooses the kind by runtime type and clears the other two fields. A null argument fails the
     * null check, and any other type throws IllegalArgumentException.
     */
    public final void setBackground(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "background");
        if (obj instanceof Integer) {
            this.image = null;
            this.gradient = null;
            this.color = (Integer) obj;
        } else if (obj instanceof ImageType) {
            this.image = (ImageType) obj;
            this.gradient = null;
            this.color = null;
        } else if (obj instanceof CollageGradientType) {
            this.image = null;
            this.gradient = (CollageGradientType) obj;
            this.color = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two backgrounds are equal only when all three fields match, with null-safe comparison
        // for each.
        if (this == other) return true;
        if (other instanceof CollageBackground) {
            CollageBackground that = (CollageBackground) other;
            if (Intrinsics.areEqual(this.color, that.color) &&
                    Intrinsics.areEqual(this.gradient, that.gradient) &&
                    Intrinsics.areEqual(this.image, that.image))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 so the hash agrees with equals; for example,
        // color 5 with no gradient or image gives (5·31 + 0)·31 + 0 = 4805.
        int result = color != null ? color.hashCode() : 0;
        result = 31 * result + (gradient != null ? gradient.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CollageBackground(color=" + color + ", gradient=" + gradient + ", image=" + image + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        parcel.writeValue(this.color);
        // Enums travel as boxed ordinals, and null is written as null so an absent gradient or
        // image reads back as null.
        parcel.writeValue(this.gradient != null ? this.gradient.ordinal() : null);
        parcel.writeValue(this.image != null ? this.image.ordinal() : null);
    }

    /**
     * Parcelable factory the platform uses to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<CollageBackground> CREATOR = new Parcelable.Creator<CollageBackground>() {
        @Override
        public CollageBackground createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new CollageBackground(source);
        }

        @Override
        public CollageBackground[] newArray(int size) {
            return new CollageBackground[size];
        }
    };
}
