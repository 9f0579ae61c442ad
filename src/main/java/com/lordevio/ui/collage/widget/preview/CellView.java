/*
 * Shows one collage cell inflated from a layout and keeps it on its model's bound. setModel passes
 * the model to the image view and setEditable locks or unlocks that view; both then refresh which
 * of the play and remove buttons shows. Those buttons hand the model to listeners set from
 * outside. updateLayout and forceLayoutUpdate copy the model's bound into frame layout params as
 * size and margins.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordevio.ui.base.ViewExtensions;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.gallery.model.MediaType;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * One collage cell: the media's picture, a play button for a video and, in edit mode, a remove
 * button. It sits on its model's bound inside the collage.
 */
public final class CellView extends FrameLayout {

    private CellModel model;
    private boolean editable;
    private Function1<? super CellModel, Unit> cellClickListener;
    private Function1<? super CellModel, Unit> onPlayListener;
    /**
     * Views looked up by id, filled on first use.
     */
    private HashMap<Integer, View> viewCache;

    public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.collage_cell_view, this);
        // Clicks that come before a model or listener is set are ignored.
        findCachedView(R.id.remove).setOnClickListener(v -> {
            if (model != null && cellClickListener != null) cellClickListener.invoke(model);
        });
        findCachedView(R.id.play).setOnClickListener(v -> {
            if (model != null && onPlayListener != null) onPlayListener.invoke(model);
        });
    }

    /** Each set bit of mask takes the default for its argument: 2 no attributes, 4 no style. */
    public CellView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // Example: mask 6 drops both attrs and defStyleAttr, so the view is built with the plain
        // defaults.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(id);
        // A missing id is looked up again the next time, because a null entry reads the same as no
        // entry.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public CellModel getModel() {
        return model;
    }

    public void setModel(CellModel model) {
        this.model = model;
        ((CollageImageView) findCachedView(R.id.image)).setCell(model);
        // The buttons depend on the media type, so they are refreshed for the new model.
        updateButtons();
    }

    /** Editing locks the picture (no pan or zoom) so the cell can be dragged, and offers remove. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        ((CollageImageView) findCachedView(R.id.image)).setLocked(editable);
        // Refreshed because edit mode hides play and shows remove.
        updateButtons();
    }

    public void setCellClickListener(Function1<? super CellModel, Unit> listener) {
        this.cellClickListener = listener;
    }

    public void setOnPlayListener(Function1<? super CellModel, Unit> listener) {
        this.onPlayListener = listener;
    }

    /** Moves the view onto its model's bound when that has changed. */
    public void updateLayout() {
        // requestLayout runs only when the params really changed, so repeated calls with the same
        // bound add no layout pass.
        if (applyBound()) requestLayout();
    }

    /** Moves the view onto its model's bound and lays it out again in any case. */
    public void forceLayoutUpdate() {
        applyBound();
        // forceLayout marks this view for a fresh measure even when its params did not change.
        forceLayout();
        requestLayout();
    }

    private boolean applyBound() {
        if (model == null) return false;
        RectF bound = model.getBound();
        // Pixel values are rounded: a bound at left 10.4 and 100.2 wide gives left 10 and width
        // 100.
        int width = Math.round(bound.width());
        int height = Math.round(bound.height());
        int left = Math.round(bound.left);
        int top = Math.round(bound.top);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The current params are compared only when they are frame params; any other kind is
        // always replaced.
        if (params instanceof LayoutParams) {
            LayoutParams frame = (LayoutParams) params;
            if (frame.width == width && frame.height == height && frame.leftMargin == left && frame.topMargin == top) {
                return false;
            }
        }
        // The left and top margins give the cell's position.
        LayoutParams frame = new LayoutParams(width, height);
        frame.leftMargin = left;
        frame.topMargin = top;
        setLayoutParams(frame);
        return true;
    }

    private void updateButtons() {
        // No model counts as not a video.
        boolean video = model != null && model.getItem().getType() == MediaType.Video;
        // Play shows only for a video outside edit mode; remove shows only in edit mode.
        if (video && !editable) ViewExtensions.show(findCachedView(R.id.play));
        else ViewExtensions.hide(findCachedView(R.id.play));
        if (editable) ViewExtensions.show(findCachedView(R.id.remove));
        else ViewExtensions.hide(findCachedView(R.id.remove));
    }
}
