/*
 * A parcelable value model for one collage cell: a fixed id and MediaItem, a bound rectangle, and
 * mutable scale and x/y offsets. Equality, hashing and toString cover all six fields.
 * writeToParcel and CREATOR must keep the same field order (id, item, bound, then the three
 * floats), or unparceling reads the wrong values.
 */
package com.lordevio.ui.collage.widget.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.gallery.model.MediaItem;

import kotlin.jvm.internal.Intrinsics;

public final class CellModel implements Parcelable {

	private final String id;

	private final MediaItem item;

	/**
	 * There is no setter, but getBound returns this same RectF, so changing it through the getter
	 * changes the model and its hash.
	 */
	private RectF bound;

	private float scale;

	private float offsetX;

	private float offsetY;

	public final RectF getBound() {
		return bound;
	}

	public final String getId() {
		return id;
	}

	public final MediaItem getItem() {
		return item;
	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final float getScale() {
		return scale;
	}

	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public CellModel(String id, MediaItem item, RectF bound, float scale, float offsetX, float offsetY) {
		this.id = id;
		this.item = item;
		this.bound = bound;
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	// Each set bit in mask replaces the matching argument with its default value.
	public CellModel(String id, MediaItem item, RectF bound,
			float scale, float offsetX, float offsetY, int mask) {
		// Example: mask 9 (1 + 8) takes a new id from Helpers.newId() and a scale of 1.0 while
		// keeping bound and the offsets. Item is always passed through, as no bit is checked for
		// it.
		this((mask & 1) != 0 ? Helpers.newId() : id,
				item, (mask & 4) != 0 ? new RectF() : bound, (mask & 8) != 0 ? 1.0F : scale,
				(mask & 16) != 0 ? 0.0F : offsetX, (mask & 32) != 0 ? 0.0F : offsetY);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CellModel) {
				CellModel model = (CellModel) other;
				// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
				// matches floatToIntBits in hashCode.
				if (Intrinsics.areEqual(id, model.id) && Intrinsics.areEqual(item, model.item) && Intrinsics.areEqual(bound, model.bound) && Float.compare(scale, model.scale) == 0 && Float.compare(offsetX, model.offsetX) == 0 && Float.compare(offsetY, model.offsetY) == 0) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String id = this.id;
		// Each field is folded in as result * 31 + hash, using 0 for a null reference.
		int result = (id != null ? id.hashCode() : 0) * 31;
		MediaItem item = this.item;
		result = (result + (item != null ? item.hashCode() : 0)) * 31;
		RectF bound = this.bound;
		result = result + (bound != null ? bound.hashCode() : 0);
		int withScale = (result * 31 + Float.floatToIntBits(scale)) * 31;
		result = (withScale + Float.floatToIntBits(offsetX)) * 31;
		return result + Float.floatToIntBits(offsetY);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("CellModel(id=");
		builder.append(id);
		builder.append(", item=");
		builder.append(item);
		builder.append(", bound=");
		builder.append(bound);
		builder.append(", scale=");
		builder.append(scale);
		builder.append(", offsetX=");
		builder.append(offsetX);
		builder.append(", offsetY=");
		builder.append(offsetY);
		builder.append(")");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeParcelable(item, 0);
		dest.writeParcelable(bound, 0);
		dest.writeFloat(scale);
		dest.writeFloat(offsetX);
		dest.writeFloat(offsetY);
	}


	public static final Creator<CellModel> CREATOR = new Creator() {

		@Override
		public CellModel createFromParcel(Parcel source) {
			String id = source.readString();
			if (id == null) {
				// A null id, item or bound ends unparceling with a NullPointerException, so a cell
				// missing any of them is never rebuilt.
				throw new NullPointerException();
			} else {
				MediaItem item = (MediaItem) source.readParcelable(MediaItem.class.getClassLoader());
				if (item == null) {
					throw new NullPointerException();
				} else {
					Parcelable bound = source.readParcelable(RectF.class.getClassLoader());
					if (bound == null) {
						throw new NullPointerException();
					} else {
						float scale = source.readFloat();
						float offsetX = source.readFloat();
						float offsetY = source.readFloat();
						return new CellModel(id, item, (RectF) bound, scale, offsetX, offsetY);
					}
				}
			}
		}

		@Override
		public Object[] newArray(int size) {
			// Returns a sized, all-null array for Parcelable array reading.
			return new CellModel[size];
		}


	};
}
