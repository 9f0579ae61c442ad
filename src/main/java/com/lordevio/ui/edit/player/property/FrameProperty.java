/*
 * Ties a Frame value to a time span and builds a FrameFilter from it, passing along the inverted
 * flag. The filter is made once through the inherited getFilter cache. In a Parcel the Frame is
 * stored as its enum ordinal and restored by indexing Frame.values().
 */
package com.lordevio.ui.edit.player.property;

import com.lordevio.ui.base.Helpers;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.filter.FilterSource;
import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.overlay.FrameFilter;
import com.lordevio.core.items.Frame;

import kotlin.jvm.internal.Intrinsics;

public final class FrameProperty extends BaseFilterProperty<Frame> implements FilterSource,
		Parcelable {
	private boolean inverted;

	public FrameProperty(Frame key, float start, float end, String id) {
		super(key, start, end, id);
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(id, "id");
	}

	// Uses the default start, end or id where the matching bit of defaultsMask is set.
	public FrameProperty(Frame key, float start, float end, String id, int defaultsMask) {
		// Example: defaultsMask 6 sets bits 2 and 4, so start becomes 0 and end becomes 1 while
		// the given id is kept; bit 8 would swap in Helpers.newId() for the id.
		this(key,
				(defaultsMask & 2) != 0 ? 0f : start,
				(defaultsMask & 4) != 0 ? 1f : end,
				(defaultsMask & 8) != 0 ? Helpers.newId() : id);
	}

	@Override
	public Property copy() {
		return new FrameProperty(getKey(), getStart(), getEnd(), getId());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Filter2 createFilter() {
		return new FrameFilter(getKey(), inverted);
	}

	/**
	 * Affects only filters built after this call; once getFilter has cached a filter, it is not
	 * rebuilt.
	 */
	public final void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		dest.writeInt(getKey().ordinal());
		dest.writeFloat(getStart());
		dest.writeFloat(getEnd());
		dest.writeString(getId());
	}

	public static final Parcelable.Creator<FrameProperty> CREATOR = new Parcelable.Creator<FrameProperty>() {
		@Override
		public FrameProperty createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			// The ordinal must map to the same Frame declaration order used when writing, so
			// reordering the enum changes what earlier parcels decode to.
			Frame frame = Frame.values()[source.readInt()];
			float start = source.readFloat();
			float end = source.readFloat();
			String id = source.readString();
			if (id == null) Intrinsics.throwNpe();
			return new FrameProperty(frame, start, end, id);
		}

		@Override
		public FrameProperty[] newArray(int size) {
			return new FrameProperty[size];
		}
	};
}
