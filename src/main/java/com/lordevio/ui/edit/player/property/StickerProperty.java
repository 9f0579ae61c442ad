/*
 * Places a StickerItem on the video with a time span, a flip flag and the move transform inherited
 * from MoveProperty. It renders through an OverlayFilter built from the property's id. copy
 * carries every field. The Parcel form is the item ordinal, start, end, flipped, id, then the
 * seven transform floats.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.overlay.OverlayFilter;
import com.lordevio.core.items.StickerItem;

import kotlin.jvm.internal.Intrinsics;

public final class StickerProperty extends MoveProperty<StickerItem> implements Parcelable {
	private boolean flipped;

	public StickerProperty(StickerItem key, float start, float end, boolean flipped, String id,
	                       float posX, float posY,
	                       float scaleX, float scaleY,
	                       float alpha, float shear, float rotation) {
		super(key, start, end, id, posX, posY, scaleX, scaleY, alpha, shear, rotation);
		Intrinsics.checkParameterIsNotNull(key, "key");
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.flipped = flipped;
	}

	public final void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public final boolean isFlipped() {
		return flipped;
	}

	@Override
	public Property copy() {
		return new StickerProperty(getKey(), getStart(), getEnd(), flipped, getId(), getPosX(), getPosY(), getScaleX(), getScaleY(), getAlpha(), getShear(), getRotation());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Filter2 createFilter() {
		// The overlay is created from the id alone; the item, the flip flag and the transform are
		// not passed in.
		return new OverlayFilter(getId());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkParameterIsNotNull(dest, "dest");
		dest.writeInt(getKey().ordinal());
		dest.writeFloat(getStart());
		dest.writeFloat(getEnd());
		// Flipped is stored as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(flipped ? 1 : 0);
		dest.writeString(getId());
		dest.writeFloat(getPosX());
		dest.writeFloat(getPosY());
		dest.writeFloat(getScaleX());
		dest.writeFloat(getScaleY());
		dest.writeFloat(getAlpha());
		dest.writeFloat(getShear());
		dest.writeFloat(getRotation());
	}

	public static final Parcelable.Creator<StickerProperty> CREATOR = new Parcelable.Creator<StickerProperty>() {
		@Override
		public StickerProperty createFromParcel(Parcel source) {
			Intrinsics.checkParameterIsNotNull(source, "source");
			// Indexes StickerItem.all() with the written ordinal, so that array must keep ordinal
			// order.
			StickerItem item = StickerItem.all()[source.readInt()];
			float start = source.readFloat();
			float end = source.readFloat();
			boolean flipped = 1 == source.readInt();
			String id = source.readString();
			if (id == null) Intrinsics.throwNpe();
			// Java evaluates arguments left to right, so the seven readFloat calls fill posX,
			// posY, scaleX, scaleY, alpha, shear and rotation in the order they were written.
			return new StickerProperty(
					item,
					start,
					end,
					flipped,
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
		public StickerProperty[] newArray(int size) {
			return new StickerProperty[size];
		}
	};
}
