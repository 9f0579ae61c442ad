/*
 * Base for timed edit settings: a key, an id and a start..end span, with scale fixed at 1 unless
 * getScale is overridden. equals and hashCode both use key, start, end, scale and id, so two
 * properties that agree on those five are equal.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public abstract class Property<T> implements Parcelable {

	private final T key;
	private float start;
	private float end;
	private final String id;
	private final float scale;

	public Property(T key, float start, float end, String id) {
		Intrinsics.checkParameterIsNotNull(id, "id");
		this.key = key;
		this.start = start;
		this.end = end;
		this.id = id;
		scale = 1f;
	}

	public final float getStart() {
		return start;
	}

	public final void setStart(float newStart) {
		start = newStart;
	}

	public void setEnd(float newEnd) {
		end = newEnd;
	}

	public float getEnd() {
		return end;
	}

	public abstract Property<T> copy();

	public final String getId() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Property)) return false;

		if (!Intrinsics.areEqual(key, ((Property) other).key)) return false;
		if (start != ((Property) other).start) return false;
		if (end != ((Property) other).end) return false;
		if (getScale() != ((Property) other).getScale()) return false;
		return Intrinsics.areEqual(id, ((Property) other).id);
	}

	public final T getKey() {
		return key;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Both ends are inclusive: with start 0 and end 1, the times 0, 0.5 and 1 are in range and
	 * 1.01 is not.
	 */
	public final boolean isInRange(float time) {
		float s = start;
		float e = end;
		return time >= s && time <= e;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash = hash * 31 + ( key != null ? key.hashCode() : 0);
		// Each float enters the hash through its bit pattern, and a null key contributes 0.
		hash = 31 * hash +  Float.floatToIntBits(start);
		hash = 31 * hash +  Float.floatToIntBits(end);
		hash = 31 * hash +  Float.floatToIntBits(getScale());
		hash = 31 * hash +  id.hashCode();
		return hash;
	}
}
