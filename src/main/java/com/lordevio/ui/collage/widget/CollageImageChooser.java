/*
 * A horizontal, snapping carousel for choosing an ImageType. It is a ConstraintLayout that
 * inflates collage_image_chooser and configures its RecyclerView with id images. The constructor
 * sets up, in order, side padding, a horizontal LinearLayoutManager, a LinearSnapHelper with a
 * SnapScrollListener, an ImageTypeAdapter, an ImageScrollListener and a tap listener. Several of
 * these receive this chooser, so selectedType and selectionListener are the state they share with
 * it. Nothing in this class invokes selectionListener.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.lordevio.ui.collage.adapter.ImageTypeAdapter;
import com.lordevio.ui.collage.enums.ImageType;
import editor.video.motion.fast.slow.view.adapter.RecyclerItemClickListener;
import com.lordevio.ui.stopmo.widget.StopmoRecyclerView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vivi.video.camera.R;

public final class CollageImageChooser extends ConstraintLayout {

	private HashMap viewCache;

	private ImageType selectedType;

	private Function1<? super ImageType, Unit> selectionListener;

	public CollageImageChooser(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
		View.inflate(context, R.layout.collage_image_chooser, this);
		// Starts on the first entry of ImageType.all(), before any scroll or tap has reported a
		// choice.
		selectedType = ImageType.all()[0];
		final int width = com.lordevio.ui.base.Helpers.screenWidth(getContext());
		setClipToPadding(false);
		int halfImageSize = (int) (getResources().getDimension(R.dimen.collage_image_size) / 2);
		int dimensionPixelOffset = (int) getResources().getDimension(R.dimen.collage_image_padding);
		StopmoRecyclerView stopmoRecyclerView = (StopmoRecyclerView) findCachedView(R.id.images);
		// Side padding that lets the first and last items reach the center.
		int sidePadding = (width / 2) - halfImageSize - dimensionPixelOffset;
		// Example: a width of 1080, a collage_image_size of 200 and a collage_image_padding of 10
		// give 540 - 100 - 10 = 430 pixels on each side.
		stopmoRecyclerView.setPadding(sidePadding, 0, sidePadding, 0);


		// 0 is the horizontal orientation, and false keeps items in normal, not reversed, order.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
		StopmoRecyclerView images = (StopmoRecyclerView) findCachedView(R.id.images);
		images.setLayoutManager(layoutManager);

		// The same snapHelper and layoutManager are later passed to ImageScrollListener, so both
		// scroll listeners work from one snapping setup.
		final LinearSnapHelper snapHelper = new LinearSnapHelper();
		SnapScrollListener.SnapMode snapMode = SnapScrollListener.SnapMode.NOTIFY_ON_SCROLL;
		ImageSnapListener markerListener = new ImageSnapListener(this);
		SnapScrollListener snapScrollListener = new SnapScrollListener(snapHelper, snapMode, markerListener);
		((StopmoRecyclerView) findCachedView(R.id.images)).addOnScrollListener(snapScrollListener);
		snapHelper.attachToRecyclerView((StopmoRecyclerView) findCachedView(R.id.images));

		ImageTypeBinder binder = ImageTypeBinder.INSTANCE;
		StopmoRecyclerView images2 = (StopmoRecyclerView) findCachedView(R.id.images);
		images2.setAdapter(new ImageTypeAdapter(binder));
		((StopmoRecyclerView) findCachedView(R.id.images)).addOnScrollListener(new ImageScrollListener(this, snapHelper, layoutManager));
		StopmoRecyclerView images3 = (StopmoRecyclerView) findCachedView(R.id.images);
		ImageTapCallback tapCallback = new ImageTapCallback(this);
		images3.addOnItemTouchListener(new RecyclerItemClickListener(context, tapCallback));
	}

	/**
	 * Caches findViewById results by id. A null lookup is stored but still queried again on the
	 * next call, because get returns null for it.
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

	public final ImageType getCurrentType() {
		return selectedType;
	}

	public final Function1<ImageType, Unit> getSelectionListener() {
		return (Function1<ImageType, Unit>) selectionListener;
	}

	public final void setSelectionListener(Function1<? super ImageType, Unit> listener) {
		selectionListener = listener;
	}

	public final ImageType getSelectedType() {
		return selectedType;
	}

	public final void setSelectedType(ImageType type) {
		selectedType = type;
	}
}
