/*
 * A horizontal RecyclerView that lists Grid layouts and reports the picked one to an optional
 * layoutListener.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.collage.adapter.LayoutAdapter;
import com.lordevio.ui.collage.provider.Grid;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CollageLayoutChooser extends RecyclerView {
	public CollageLayoutChooser(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
	}

	private Function1<? super Grid, Unit> layoutListener;

	public final Function1<Grid, Unit> getLayoutListener() {
		return (Function1<Grid, Unit>) layoutListener;
	}

	public final void setLayoutListener(Function1<? super Grid, Unit> listener) {
		layoutListener = listener;
	}

	/**
	 * Each call installs a fresh horizontal layout manager and a new LayoutAdapter over the given
	 * list, replacing any earlier ones.
	 */
	public final void setLayouts(List<Grid> layouts) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
		setLayoutManager(layoutManager);
		// An arity-1 callback passed to LayoutAdapter. It reads layoutListener when it is invoked,
		// not when it is created, so a listener set after setLayouts still gets picks, and a null
		// listener drops them.
		final class GridSelectAction extends Lambda<Unit> implements Function1<Grid, Unit> {
			GridSelectAction() {
				super(1);
			}

			@Override
			public Unit invoke(Grid it) {
				Function1<Grid, Unit> layoutListener = getLayoutListener();
				if (layoutListener != null) {
					layoutListener.invoke(it);
				}
				return Unit.INSTANCE;
			}
		}
		GridSelectAction action = new GridSelectAction();
		setAdapter(new LayoutAdapter(layouts, action));
	}
}
