/*
 * Commits the image choice once the image list comes to rest. It asks the snap helper which item
 * sits at the snap point, stores that type on the chooser and then tells the chooser's selection
 * listener.
 */
package com.lordevio.ui.collage.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lordevio.ui.collage.enums.ImageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** When the list stops, the image in the centre is chosen. */
final class ImageScrollListener extends RecyclerView.OnScrollListener {

    private final CollageImageChooser chooser;
    private final SnapHelper snapHelper;
    private final LinearLayoutManager layoutManager;

    ImageScrollListener(CollageImageChooser chooser, SnapHelper snapHelper, LinearLayoutManager layoutManager) {
        this.chooser = chooser;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so a fling reports once rather than on every frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        int position = SnapScrollListener.snappedPosition(snapHelper, layoutManager);
        // With nothing at the snap point, as in an empty list, the choice stays as it was.
        if (position == RecyclerView.NO_POSITION) return;
        // The list position indexes ImageType.all(), so the list must show the types in that
        // order.
        ImageType type = ImageType.all()[position];
        chooser.setSelectedType(type);
        Function1<ImageType, Unit> listener = chooser.getSelectionListener();
        // The listener may be unset; the chooser still records the type.
        if (listener != null) listener.invoke(type);
    }
}
