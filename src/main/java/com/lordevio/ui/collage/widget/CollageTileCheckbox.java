/*
 * A titled checkbox tile: a ConstraintLayout inflated from collage_tile_layout whose checked state
 * lives in the inner AppCompatCheckBox, while the title and subtitle views mark that state through
 * setSelected. XML attributes set the initial text, checked state and enabled state. Click and
 * change listeners are wired only while the view is attached and are cleared on detach. While
 * attached, a check change from setChecked, toggle or the box itself reaches onCheckedChanged,
 * which refreshes the highlight and then calls checkedListener.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vivi.video.camera.R;

public final class CollageTileCheckbox extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, Checkable {

	private HashMap viewCache;

	private Function1<? super Boolean, Unit> checkedListener;

	public CollageTileCheckbox(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
		View.inflate(getContext(), R.layout.collage_tile_layout, this);

		if (attributes != null) {
			Resources.Theme theme = context.getTheme();
			// Values are read by index: 3 is the title, 2 the subtitle, 1 the initial checked
			// state (default false) and 0 the enabled state (default true).
			TypedArray attributes2 = theme.obtainStyledAttributes(attributes, R.styleable.CollageTileCheckbox, 0, 0);
			try {
				String title = attributes2.getString(3);
				String subtitle = attributes2.getString(2);
				boolean checked = attributes2.getBoolean(1, false);
				boolean enabled = attributes2.getBoolean(0, true);

				if (title != null) {
					TextView title2 = (TextView) findCachedView(vivi.video.camera.R.id.title);
					title2.setText(title);
				}

				if (subtitle != null) {
					TextView subtitle2 = (TextView) findCachedView(R.id.subtitle);
					subtitle2.setText(subtitle);
				}

				AppCompatCheckBox checkbox = (AppCompatCheckBox) findCachedView(R.id.checkbox);
				// No change listener is set yet, so this initial state notifies nobody. The
				// updateSelectionState call below syncs the highlight.
				checkbox.setChecked(checked);
				setEnabled(enabled);
			} finally {
				// Recycled in finally so the TypedArray is returned even if a lookup or cast
				// throws.
				attributes2.recycle();
			}
		}

		updateSelectionState();
	}

	public final void setCheckedListener(Function1<? super Boolean, Unit> checkedListener) {
		this.checkedListener = checkedListener;
	}

	@Override
	public boolean isChecked() {
		AppCompatCheckBox checkbox = (AppCompatCheckBox) findCachedView(R.id.checkbox);
		return checkbox.isChecked();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		((TextView) findCachedView(vivi.video.camera.R.id.title)).setOnClickListener(new TileClickListener(0, this));
		((TextView) findCachedView(R.id.subtitle)).setOnClickListener(new TileClickListener(1, this));
		((AppCompatCheckBox) findCachedView(R.id.checkbox)).setOnCheckedChangeListener(this);
		// Re-syncs the highlight, since changes made while detached ran without onCheckedChanged.
		updateSelectionState();
	}

	// The title is highlighted when checked, the subtitle when unchecked.
	private void updateSelectionState() {
		AppCompatCheckBox checkbox = (AppCompatCheckBox) findCachedView(R.id.checkbox);
		boolean checked = checkbox.isChecked();
		TextView title2 = (TextView) findCachedView(vivi.video.camera.R.id.title);
		title2.setSelected(checked);
		TextView subtitle2 = (TextView) findCachedView(R.id.subtitle);
		subtitle2.setSelected(!checked);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The highlight is updated before the listener runs, so the listener sees title and
		// subtitle already matching checked.
		updateSelectionState();
		Function1<? super Boolean, Unit> checkedListener = this.checkedListener;
		if (checkedListener != null) {
			checkedListener.invoke(checked);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((TextView) findCachedView(vivi.video.camera.R.id.title)).setOnClickListener(null);
		((TextView) findCachedView(R.id.subtitle)).setOnClickListener(null);
		((AppCompatCheckBox) findCachedView(R.id.checkbox)).setOnCheckedChangeListener(null);
	}

	@Override
	public void setChecked(boolean checked) {
		AppCompatCheckBox checkbox = (AppCompatCheckBox) findCachedView(R.id.checkbox);
		checkbox.setChecked(checked);
	}

	/**
	 * A lazy id-to-view cache. A missing view is stored as null and looked up again on the next
	 * call.
	 */
	public View findCachedView(int id) {
		if (viewCache == null) viewCache = new HashMap();
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only direct children are toggled; their own descendants are not visited here.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childAt = getChildAt(i);
			childAt.setEnabled(enabled);
		}
	}

	@Override
	public void toggle() {
		((AppCompatCheckBox) findCachedView(R.id.checkbox)).toggle();
	}
}
