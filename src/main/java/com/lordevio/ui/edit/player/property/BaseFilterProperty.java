/*
 * Base for properties that can turn themselves into a Filter2: subclasses build the filter in
 * createFilter, and getFilter caches the first result, so every later call returns that same
 * object.
 */
package com.lordevio.ui.edit.player.property;

import android.os.Parcelable;

import com.lordevio.core.filter.Filter2;
import com.lordevio.core.filter.FilterSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFilterProperty<T> extends Property<T> implements FilterSource, Parcelable {

	private Filter2 filter;

	public BaseFilterProperty(T key, float start, float end, String id) {
		super(key, start, end, id);
		Intrinsics.checkParameterIsNotNull(id, "id");
	}

	// The filter is created on first access and reused afterwards.
	@Override
	public Filter2 getFilter() {
		if (filter == null) {
			filter = createFilter();
		}
		if (filter == null) Intrinsics.throwNpe();
		return filter;
	}

	public abstract Filter2 createFilter();
}
