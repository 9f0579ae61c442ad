/*
 * Grid of gallery media whose column count comes from a resource and whose cells are spaced 2 dp
 * apart in both directions. It shows nothing until bindAdapter supplies an adapter for one media
 * type and a shared selection manager.
 */
package com.lordevio.ui.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.common.widget.decoration.GridSpacingDecoration;
import com.lordevio.ui.gallery.adapter.GalleryAdapter2;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;

public final class GalleryRecyclerView extends RecyclerView {

	public GalleryRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		int columnCount = getResources().getInteger(vivi.video.camera.R.integer.grid_gallery_count);
		setLayoutManager(new GridLayoutManager(context, columnCount));
		addItemDecoration(new GridSpacingDecoration(columnCount, com.lordevio.ui.base.Helpers.dpToPx(2), com.lordevio.ui.base.Helpers.dpToPx(2), false));
	}

	public final void bindAdapter(MediaType mediaType, SelectionManager<MediaItem> selection) {
		Context context = getContext();
		// Each call builds a fresh GalleryAdapter2 and replaces any adapter set earlier.
		setAdapter(new GalleryAdapter2(context, mediaType, selection));
	}

}
