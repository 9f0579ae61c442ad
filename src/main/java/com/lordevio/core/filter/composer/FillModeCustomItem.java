/*
 * A Parcelable record of six floats, the left, top, right and bottom edges plus an x and a y
 * scale, read back through getters. The only constructor builds an instance from a Parcel, and
 * CREATOR hands it to Android.
 */
package com.lordevio.core.filter.composer;

import android.os.Parcel;
import android.os.Parcelable;

public class FillModeCustomItem implements Parcelable {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final float scaleX;
    private final float scaleY;


    public float getTop() {
        return top;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    /**
     * The read order left, top, right, bottom, scaleX, scaleY must match writeToParcel exactly,
     * because Parcel stores the floats by position with no field names.
     */
    protected FillModeCustomItem(Parcel in) {
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FillModeCustomItem> CREATOR = new Creator<FillModeCustomItem>() {
        @Override
        public FillModeCustomItem createFromParcel(Parcel in) {
            return new FillModeCustomItem(in);
        }

        @Override
        public FillModeCustomItem[] newArray(int size) {
            return new FillModeCustomItem[size];
        }
    };


    public float getBottom() {
        return bottom;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }
}
