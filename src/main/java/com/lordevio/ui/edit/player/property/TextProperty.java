/*
 * Places user text with a Style on the video over a time span, with the move transform from
 * MoveProperty, and renders it through an OverlayFilter built from the id. The key is always the
 * string "text", so the text itself lives in its own field and takes no part in equals or
 * hashCode. The Parcel order is text, style, start, end, id, then the seven transform floats.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.filter.FilterSource;
import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.overlay.OverlayFilter;
import com.lordevio.ui.tools.editor.widget.text.Style;

import kotlin.jvm.internal.Intrinsics;

public final class TextProperty extends MoveProperty<String> implements FilterSource, Parcelable {
	private String text;
	private Style style;

	public TextProperty(String value, Style style, float start, float end, String id,
	                    float posX, float posY,
	                    float scaleX, float scaleY,
	                    float alpha, float shear, float rotation) {
		super("text", start, end, id, posX, posY, scaleX, scaleY, alpha, shear, rotation);
		Intrinsics.checkParameterIsNotNull(value, "value");
		Intrinsics.checkParameterIsNotNull(style, "style");
		Intrinsics.checkParameterIsNotNull(id, "id");
		text = value;
		this.style = style;
	}

	public final String getText() {
		return text;
	}

	public final Style getStyle() {
		return style;
	}

	public final void setStyle(Style style) {
		Intrinsics.checkParameterIsNotNull(style, "<set-?>");
		this.style = style;
	}

	public final void setText(String str) {
		Intrinsics.checkParameterIsNotNull(str, "<set-?>");
		text = str;
	}

	@Override
	public Property copy() {
		// The same Style object is passed on, so the copy and the original share it.
		return new TextProperty(text, style, getStart(), getEnd(), getId(), getPosX(), getPosY(), getScaleX(), getScaleY(), getAlpha(), getShear(), getRotation());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Filter2 createFilter() {
		// Only the id reaches the filter; the text, style and transform are not passed in.
		return new OverlayFilter(getId());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		dest.writeString(text);
		// Written with flags 0 and read back in the creator with Style's class loader.
		dest.writeParcelable(style, 0);
		dest.writeFloat(getStart());
		dest.writeFloat(getEnd());
		dest.writeString(getId());
		dest.writeFloat(getPosX());
		dest.writeFloat(getPosY());
		dest.writeFloat(getScaleX());
		dest.writeFloat(getScaleY());
		dest.writeFloat(getAlpha());
		dest.writeFloat(getShear());
		dest.writeFloat(getRotation());
	}

	public static final Parcelable.Creator<TextProperty> CREATOR = new Parcelable.Creator<TextProperty>() {
		@Override
		public TextProperty createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			String value = source.readString();
			// A null text, style or id in the parcel stops here with a NullPointerException from
			// Intrinsics, since the constructor needs all three.
			if (value == null) Intrinsics.throwNpe();
			Style style = (Style) source.readParcelable(Style.class.getClassLoader());
			if (style == null) Intrinsics.throwNpe();
			float start = source.readFloat();
			float end = source.readFloat();
			String id = source.readString();
			if (id == null) Intrinsics.throwNpe();
			// The seven readFloat arguments run left to right, matching the transform order
			// written after the id.
			return new TextProperty(
					value,
					style,
					start,
					end,
					id,
					source.readFloat(),
					source.readFloat(),
					source.readFloat(),
					source.readFloat(),
					source.readFloat(),
					source.readFloat(),
					source.readFloat()
			);
		}

		@Override
		public TextProperty[] newArray(int size) {
			return new TextProperty[size];
		}
	};
}
