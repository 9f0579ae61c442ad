/*
 * A filter property named "watermark" that always spans the whole timeline from 0 to 1. Its only
 * stored state is the id. It makes a WatermarkFilter on demand and puts only the id into a Parcel;
 * createFromParcel rebuilds the same fixed span from that id.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.overlay.WatermarkFilter;

import java.util.Objects;

public final class WatermarkProperty extends BaseFilterProperty<String> implements Parcelable {
    public WatermarkProperty(String id) {
        super("watermark", 0f, 1f, id);
    }

    @Override
    public Property copy() {
        // The copy keeps the id and, like every instance, the 0 to 1 span.
        return new WatermarkProperty(getId());
    }

    @Override
    public Filter2 createFilter() {
        // Each call builds a new filter instance.
        return new WatermarkFilter(false, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is written, because the name and span are constants set in the constructor.
        dest.writeString(this.getId());
    }

    public static final Creator<WatermarkProperty> CREATOR = new Creator<WatermarkProperty>() {
        @Override
        public WatermarkProperty createFromParcel(Parcel source) {
            return new WatermarkProperty(Objects.requireNonNull(source.readString()));
        }

        @Override
        public WatermarkProperty[] newArray(int size) {
            return new WatermarkProperty[size];
        }
    };
}
