/*
 * Plain AppCompatTextView subclass that only supplies the XML-inflation constructor, passing a
 * zero default style attribute.
 */
package com.lordevio.ui.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MediaNumCheckBoxView extends AppCompatTextView {
	public MediaNumCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
}
