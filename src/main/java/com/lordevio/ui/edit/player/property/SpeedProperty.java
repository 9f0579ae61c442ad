/*
 * Holds a playback speed for a SpeedType over a time span, and getRate turns the stored speed into
 * a multiplier. Copies and parcels carry the type, speed, span and id. In a Parcel the type is
 * stored as its ordinal and comes back by indexing SpeedType.all().
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedProperty extends Property<SpeedType> implements Parcelable {
	private float speed;

	public SpeedProperty(SpeedType key, float speed, float start, float end, String id) {
		super(key, start, end, id);
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.speed = speed;
	}

	// Uses the default start, end or id where the matching bit of defaultsMask is set.
	public SpeedProperty(SpeedType key, float speed, float start, float end, String id, int defaultsMask) {
		// Here bit 4 sets start to 0, bit 8 sets end to 1 and bit 16 gives a fresh id. Example:
		// 0x18 sets end to 1 and replaces the id, while the given start is kept.
		this(key, speed,
				(defaultsMask & 4) != 0 ? 0f : start,
				(defaultsMask & 8) != 0 ? 1f : end,
				(defaultsMask & 0x10) != 0 ? com.lordevio.ui.base.Helpers.newId() : id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public SpeedProperty copy() {
		return new SpeedProperty(getKey(), speed, getStart(), getEnd(), getId());
	}

	public final float getSpeed() {
		return speed;
	}

	public final void setSpeed(float newValue) {
		speed = newValue;
	}

	// A non-positive speed is read as the divisor 1 / -speed.
	public final float getRate() {
		// Examples: speed 2 gives 2, speed -4 gives 0.25, and speed 0 gives 1 / -0f, which is
		// negative infinity.
		return speed > 0 ? speed : 1f / -speed;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		dest.writeInt(getKey().ordinal());
		dest.writeFloat(speed);
		dest.writeFloat(getStart());
		dest.writeFloat(getEnd());
		dest.writeString(getId());
	}

	public static final Parcelable.Creator<SpeedProperty> CREATOR = new Parcelable.Creator<SpeedProperty>() {
		@Override
		public SpeedProperty createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			// SpeedType.all() must list the types in ordinal order for this index to return the
			// type that was written.
			SpeedType type = SpeedType.all()[source.readInt()];
			float speed = source.readFloat();
			float start = source.readFloat();
			float end = source.readFloat();
			String id = source.readString();
			if (id == null) Intrinsics.throwNpe();
			return new SpeedProperty(type, speed, start, end, id);
		}

		@Override
		public SpeedProperty[] newArray(int size) {
			return new SpeedProperty[size];
		}
	};
}
