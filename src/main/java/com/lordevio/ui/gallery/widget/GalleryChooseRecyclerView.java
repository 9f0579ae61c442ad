/*
 * Horizontal strip that shows items through its own GalleryAdapter and is wired for drag-and-drop
 * reordering at construction.
 */
package com.lordevio.ui.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.widget.touch.ItemTouchCallback;
import com.lordevio.ui.gallery.adapter.GalleryAdapter;

public final class GalleryChooseRecyclerView extends RecyclerView {

	private final GalleryAdapter galleryAdapter;

	public GalleryChooseRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		galleryAdapter = new GalleryAdapter(context);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		setAdapter(galleryAdapter);

		// Item changes don't resize the view itself, so RecyclerView can skip a full layout pass
		// for them.
		setHasFixedSize(true);

		ItemTouchCallback touchCallback = new ItemTouchCallback(galleryAdapter);
		ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
		touchHelper.attachToRecyclerView(this);

		// The adapter gets the attached helper wrapped in ChooseTouchListener, so its items can
		// start drags on the same helper that the callback drives.
		galleryAdapter.setDragListener(new ChooseTouchListener(touchHelper));
	}

	public final GalleryAdapter getGalleryAdapter() {
		return galleryAdapter;
	}

}
