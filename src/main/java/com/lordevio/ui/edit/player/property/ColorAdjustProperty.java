/*
 * Holds brightness, contrast and saturation for one colour adjustment. It turns them into a
 * ColorAdjustFilter when the inherited getFilter first asks for one. It always spans 0 to 1 under
 * a fixed key, and it is written to and rebuilt from a Parcel as the three values plus its id.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.adjust.ColorAdjustFilter;

import kotlin.jvm.internal.Intrinsics;

public final class ColorAdjustProperty extends BaseFilterProperty<String> implements Parcelable {
	private float brightness;
	private float contrast;
	private float saturation;

	public ColorAdjustProperty(float brightness, float contrast, float saturation, String id) {
		// Key and range are fixed, so only the id and the three values differ between instances.
		super("color_adjust_filter", 0f, 1f, id);
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.brightness = brightness;
		this.contrast = contrast;
		this.saturation = saturation;
	}


	@Override
	public Property copy() {
		return new ColorAdjustProperty(brightness, contrast, saturation, getId());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Filter2 createFilter() {
		ColorAdjustFilter filter = new ColorAdjustFilter();
		filter.setBrightness(brightness);
		filter.setContrast(contrast);
		filter.setSaturation(saturation);
		return filter;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		dest.writeFloat(brightness);
		dest.writeFloat(contrast);
		dest.writeFloat(saturation);
		dest.writeString(getId());
	}

	public static final Parcelable.Creator<ColorAdjustProperty> CREATOR = new Parcelable.Creator<ColorAdjustProperty>() {
		@Override
		public ColorAdjustProperty createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			// Reads must follow the exact order writeToParcel used: brightness, contrast,
			// saturation, then id.
			float b = source.readFloat();
			float c = source.readFloat();
			float s = source.readFloat();
			String id = source.readString();
			if (id == null) Intrinsics.throwNpe();
			return new ColorAdjustProperty(b, c, s, id);
		}

		@Override
		public ColorAdjustProperty[] newArray(int size) {
			return new ColorAdjustProperty[size];
		}
	};
}
