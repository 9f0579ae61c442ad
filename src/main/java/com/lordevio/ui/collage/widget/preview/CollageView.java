/*
 * Lays out and shows a collage of cells. setCells stores the models, and relayout pairs them by
 * index with the base class's bounds; once the counts match, it creates one CellView per new cell
 * id, copies each rectangle into its model and wires the click, edit and play listeners. A single
 * player view inflated from the layout is attached to whichever cell asks to play, and its corners
 * follow a radius derived from the smallest cell. Spacing, corner radius factor and background
 * change the live view. saveState snapshots these settings, and buildProcessingData rescales the
 * cell geometry into a fixed-size output description.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewGroupKt;

import com.lordevio.ui.base.ViewExtensions;

import com.lordevio.ui.collage.enums.CollageGradientType;
import com.lordevio.ui.collage.enums.ImageType;
import com.lordevio.ui.collage.processing.CollageItem;
import com.lordevio.ui.collage.processing.CollageProcessingData;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.collage.widget.touch.CellTouchListener;
import com.lordevio.ui.collage.widget.touch.CollageEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import vivi.video.camera.R;

public final class CollageView extends BaseCellView implements CollageEditor {

    /**
     * Applied to each cell view in setEditable and relayout, and decides whether touchListener
     * receives touches.
     */
    private boolean editable;

    /**
     * Cell models in layout order: index i pairs with the i-th rectangle from getBounds(). Null
     * means no collage yet, so getCellCount returns 0, saveState returns null and
     * buildProcessingData throws.
     */
    private List<CellModel> cells;

    /**
     * Created on first use by findCachedView; a lookup that finds nothing stores null, so the same
     * id is searched again next time.
     */
    private HashMap viewCache;

    /**
     * Multiplier on half the smallest cell side; at 0 the computed corner radius is 0.
     */
    private float cornerRadiusFactor;

    /**
     * Only stored here and passed on through saveState and buildProcessingData.
     */
    private boolean keepAspect = true;

    /**
     * Kept equal to unitSize * spacingFactor by the constructor and setSpacingFactor; insetBound
     * reads it.
     */
    private float spacing;

    private float spacingFactor;

    /**
     * One sixteenth of the screen width, fixed at construction. For example, a screen 1080 wide
     * gives 67.5, so the default factor 0.25 makes the spacing 16.875.
     */
    private final float unitSize;

    /**
     * Handed to the cell views only inside relayout, so a new listener reaches existing cells
     * after the next relayout.
     */
    private Function1<? super CellModel, Unit> cellClickListener;

    /**
     * True until the first full relayout and again after a spacing change; while true, relayout
     * calls forceLayoutUpdate on cell views instead of updateLayout.
     */
    private boolean needsLayout = true;

    /**
     * setCollageBackground replaces only the background value inside this holder, and
     * applyBackground must accept that value's type.
     */
    private CollageBackground background = new CollageBackground(Color.BLACK, null, null, 6);

    private CellTouchListener touchListener = new CellTouchListener(this);

    /**
     * Cell views keyed by cell id in insertion order. relayout adds views only for ids not yet
     * present and removeCell drops them, so views for ids that survive a setCells are reused.
     */
    private final Map<String, CellView> cellViews;

    private Paint highlightPaint;

    // Attaches the shared player to the cell view and starts showing the given cell in it
    static final class PlayCellAction extends Lambda<Unit> implements Function1<CellModel, Unit> {

        final CollageView collageView;

        final CellView cellView;

        PlayCellAction(CollageView collageView, CellView cellView) {
            super(1);
            this.collageView = collageView;
            this.cellView = cellView;
        }

        @Override
        public final Unit invoke(CellModel cellModel) {
            View playerView = collageView.findCachedView(R.id.playerView);
            ((CollagePlayerView) playerView).attachTo(this.cellView);
            CollagePlayerView playerView2 = (CollagePlayerView) collageView.findCachedView(R.id.playerView);
            // The radius is recomputed from the current bounds, so the player's corners match
            // those set on the cell images.
            float f2 = collageView.getCornerRadius();
            RoundedPlayerView roundedPlayerView = (RoundedPlayerView) playerView2.findCachedView(R.id.roundedPlayerView);
            roundedPlayerView.setCornerRadius(f2);
            View playerView3 = collageView.findCachedView(R.id.playerView);
            ((CollagePlayerView) playerView3).setCell(cellModel);
            return Unit.INSTANCE;
        }
    }

    /**
     * relayout posts this so that requestLayout runs on a later pass of the UI message loop
     * instead of inside the current call.
     */
    static final class RequestLayoutRunnable implements Runnable {

        final CollageView collageView;

        RequestLayoutRunnable(CollageView collageView) {
            this.collageView = collageView;
        }

        @Override
        public final void run() {
            this.collageView.requestLayout();
        }
    }

    public CollageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout is inflated after the background is applied; every
        // findCachedView(R.id.playerView) below depends on that inflation having happened.
        applyBackground(background.getBackground());
        View.inflate(context, R.layout.collage_view_layout, this);
        View playerView = findCachedView(R.id.playerView);
        ((CollagePlayerView) playerView).setOnCellChanged(new CollagePlayerListener(this));
        // Example: a width of 1600 gives a unit of 100, and the factor 0.25 gives a spacing of 25.
        this.unitSize = com.lordevio.ui.base.Helpers.screenWidth(context) / ((float) 16);
        this.spacingFactor = 0.25f;
        this.spacing = this.unitSize * this.spacingFactor;
        this.cellViews = new LinkedHashMap();
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        paint.setAlpha(120);
        this.highlightPaint = paint;
    }

    // Shows the player only while a cell is assigned to it
    public static final void updatePlayerVisibility(CollageView collageView) {
        if (((CollagePlayerView) collageView.findCachedView(R.id.playerView)).getCell() != null) {
            ViewExtensions.show((CollagePlayerView) collageView.findCachedView(R.id.playerView));
        } else {
            ViewExtensions.hide((CollagePlayerView) collageView.findCachedView(R.id.playerView));
        }
    }

    /**
     * Accepts an Integer colour, an ImageType resource or a CollageGradientType drawable; any
     * other value, including null, throws IllegalArgumentException.
     */
    private final void applyBackground(Object obj) {
        if (obj instanceof Integer) {
            setBackgroundColor(((Number) obj).intValue());
        } else if (obj instanceof ImageType) {
            setBackgroundResource(((ImageType) obj).getResId());
        } else if (obj instanceof CollageGradientType) {
            setBackground(((CollageGradientType) obj).getDrawable());
        } else {
            throw new IllegalArgumentException();
        }
    }

    // Half of the smallest cell side, scaled by the corner radius factor
    private final float getCornerRadius() {
        float f2;
        List<RectF> f3 = getBounds();
        // With no bounds the radius is 0. Example: cells of 300x200 and 100x400 give min(100, 50)
        // = 50, and a factor of 0.5 returns 25.
        if (f3 != null) {
            float f4 = Float.MAX_VALUE;
            for (RectF rectF : f3) {
                f4 = Math.min(Math.min(rectF.width(), rectF.height()) / ((float) 2), f4);
            }
            f2 = f4;
        } else {
            f2 = 0.0f;
        }
        return f2 * this.cornerRadiusFactor;
    }

    /**
     * A CollageBackground argument contributes only its background value; any other object is
     * stored as the value itself, and applyBackground then decides whether it is accepted.
     */
    public final void setCollageBackground(Object obj) {
        if (obj instanceof CollageBackground) {
            this.background.setBackground(((CollageBackground) obj).getBackground());
        } else {
            this.background.setBackground(obj);
        }
        applyBackground(this.background.getBackground());
    }

    public final void setCellClickListener(Function1<? super CellModel, Unit> listener) {
        this.cellClickListener = listener;
    }

    /**
     * The factor is always stored, but bounds are recomputed (updateBounds from the base class)
     * and redrawn only when the pixel spacing really changes. Example: a unit of 67.5 and a factor
     * of 0.5 give 33.75.
     */
    public final void setSpacingFactor(float f2) {
        this.spacingFactor = f2;
        float f3 = f2 * this.unitSize;
        if (this.spacing != f3) {
            this.spacing = f3;
            this.needsLayout = true;
            updateBounds();
            invalidate();
        }
    }

    /**
     * Empties the player first, so any playing cell stops being shown, then pushes the flag to
     * every current cell view.
     */
    public final void setEditable(boolean z) {
        this.editable = z;
        View playerView = findCachedView(R.id.playerView);
        ((CollagePlayerView) playerView).setCell(null);
        for (CellView cellView : getCellViews()) {
            cellView.setEditable(this.editable);
        }
        if (this.editable) {
            setOnTouchListener(this.touchListener);
        } else {
            setOnTouchListener(null);
        }
    }

    public final void setKeepAspect(boolean z) {
        this.keepAspect = z;
    }

    public final void setCells(List<CellModel> list) {
        // Compared with equals, so passing a different list object with equal contents does not
        // relayout.
        if (!Intrinsics.areEqual(this.cells, list)) {
            this.cells = list;
            relayout();
        }
    }

    /**
     * Applies the new radius at once to each existing cell image and to the player's rounded view,
     * without waiting for relayout.
     */
    public final void setCornerRadiusFactor(float f2) {
        this.cornerRadiusFactor = f2;
        float cornerRadius = getCornerRadius();
        Iterator<View> it = ViewGroupKt.getChildren(this).iterator();
        while (it.hasNext()) {
            View view = it.next();
            if (view instanceof CellView) {
                CollageImageView image = (CollageImageView) ((CellView) view).findCachedView(R.id.image);
                image.setCornerRadius(cornerRadius);
            }
        }
        CollagePlayerView playerView = (CollagePlayerView) findCachedView(R.id.playerView);
        RoundedPlayerView roundedPlayerView = (RoundedPlayerView) playerView.findCachedView(R.id.roundedPlayerView);
        roundedPlayerView.setCornerRadius(cornerRadius);
    }

    /**
     * getGrid comes from the base class; returns null while no cells are set.
     */
    public final CollageState saveState() {
        List<CellModel> list = this.cells;
        if (list != null) {
            return new CollageState(list, getGrid(), this.background, this.cornerRadiusFactor, this.spacingFactor, this.editable, this.keepAspect);
        }
        return null;
    }

    // Edges on the parent's border get the full spacing, inner edges half of it
    @Override
    public void insetBound(RectF rectF, RectF rectF2) {
        super.insetBound(rectF, rectF2);
        RectF parentBound = getParentBound();
        // Example: with a spacing of 16, a cell whose left edge lies on the parent's left moves in
        // by 16 there and by 8 on an inner right edge, so two neighbours sharing an edge end up 16
        // apart, the same as at the border.
        float f2 = this.spacing;
        float f3 = f2 / ((float) 2);
        if (rectF.left == parentBound.left) {
            rectF.left += f2;
        } else {
            rectF.left += f3;
        }
        if (rectF.top == parentBound.top) {
            rectF.top += f2;
        } else {
            rectF.top += f3;
        }
        if (rectF.right == parentBound.right) {
            rectF.right -= f2;
        } else {
            rectF.right -= f3;
        }
        if (rectF.bottom == parentBound.bottom) {
            rectF.bottom -= f2;
        } else {
            rectF.bottom -= f3;
        }
    }

    /**
     * True only when bounds and cells are both set and have equal counts; relayout does nothing
     * else otherwise, which keeps the index pairing in range.
     */
    public final boolean hasMatchingCellViews() {
        return (getBounds() == null || this.cells == null || getBounds().size() != this.cells.size()) ? false : true;
    }

    public final float getCornerRadiusFactor() {
        return this.cornerRadiusFactor;
    }

    @Override
    public void relayout() {
        // The player is emptied on every call, even when the counts don't match and nothing else
        // happens.
        View playerView = findCachedView(R.id.playerView);
        ((CollagePlayerView) playerView).setCell(null);
        if (hasMatchingCellViews()) {
            List<CellModel> list = this.cells;
            if (list != null) {
                // The radius is computed once for all new views, from the bounds as they are now.
                float cornerRadius = getCornerRadius();
                for (CellModel cellModel : list) {
                    // A view is created only for an id without one, so existing views keep their
                    // state and cells sharing an id share one view.
                    if (!this.cellViews.containsKey(cellModel.getId())) {
                        Context context = getContext();
                        CellView cellView = new CellView(context, null, 0, 6);
                        CollageImageView image = (CollageImageView) cellView.findCachedView(R.id.image);
                        image.setCornerRadius(cornerRadius);
                        cellView.setModel(cellModel);
                        this.cellViews.put(cellModel.getId(), cellView);
                        addView(cellView);
                    }
                }
            }
            // Copies each rectangle into the model's own bound object, which buildProcessingData
            // later reads.
            List<RectF> f2 = getBounds();
            int size = this.cells.size();
            for (int index = 0; index < size; index++) {
                List<CellModel> list2 = this.cells;
                CellModel cellModel2 = list2.get(index);
                RectF rectF = f2.get(index);
                RectF bound = cellModel2.getBound();
                bound.set(rectF);
                CellView cellView2 = (CellView) this.cellViews.get(cellModel2.getId());
                if (cellView2 != null) {
                    cellView2.setCellClickListener(this.cellClickListener);
                    View playerView3 = findCachedView(R.id.playerView);
                    // Re-attaches the player when the cell it holds is this one.
                    if (Intrinsics.areEqual(((CollagePlayerView) playerView3).getCell(), cellModel2)) {
                        View playerView4 = findCachedView(R.id.playerView);
                        ((CollagePlayerView) playerView4).attachTo(cellView2);
                    }
                    // A pending layout change (first pass or new spacing) forces a full update of
                    // the cell's layout.
                    if (this.needsLayout) {
                        cellView2.forceLayoutUpdate();
                    } else {
                        cellView2.updateLayout();
                    }
                    cellView2.setEditable(this.editable);
                    // A fresh play action bound to this cell view is set on each pass.
                    cellView2.setOnPlayListener(new PlayCellAction(this, cellView2));
                }
            }
            View playerView5 = findCachedView(R.id.playerView);
            // Moves the player to the end of the child order so it draws above cell views added in
            // this pass.
            playerView5.bringToFront();
            post(new RequestLayoutRunnable(this));
            // Cleared here, so later relayouts use updateLayout until the spacing changes again.
            this.needsLayout = false;
        }
    }

    /**
     * Builds a new list on each call from the current children, keeping only CellView instances in
     * child order; the player view is skipped.
     */
    @Override
    public List<CellView> getCellViews() {
        Sequence<View> children = ViewGroupKt.getChildren(this);
        CellViewFilter predicate = CellViewFilter.INSTANCE;
        return SequencesKt.toList(new FilteringSequence(children, true, predicate));
    }

    public final int getCellCount() {
        List<CellModel> list = this.cells;
        return list != null ? list.size() : 0;
    }

    /**
     * Finds the child whose model id equals the given cell's id and removes it from both the map
     * and the view tree; throws NoSuchElementException if none matches. The cells list is not
     * changed here.
     */
    public final void removeCell(CellModel cellModel) {
        Object obj;
        Iterator it = getCellViews().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            CellView cellView = (CellView) obj;
            CellModel model = cellView.getModel();
            if (Intrinsics.areEqual(model != null ? model.getId() : null, cellModel.getId())) {
                break;
            }
        }
        CellView cellView2 = (CellView) obj;
        if (cellView2 != null) {
            this.cellViews.remove(cellModel.getId());
            removeView(cellView2);
            return;
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Positions are found with indexOf (equals). Example: [A, B, C] with A and C gives [C, B, A].
     * A model missing from the list has index -1, so the other model's slot takes it. Relayout
     * happens only if the list changed, or unconditionally when the list or an argument is null.
     */
    @Override
    public void swapCells(CellModel cellModel, CellModel cellModel2) {
        List<CellModel> list = this.cells;
        if (list != null && cellModel != null && cellModel2 != null) {
            int indexOf = list.indexOf(cellModel);
            int indexOf2 = list.indexOf(cellModel2);
            List<CellModel> swapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            int index = 0;
            for (CellModel cellModel3 : list) {
                CellModel cellModel4;
                if (index == indexOf)
                    cellModel4 = cellModel2;
                else
                if (index == indexOf2)
                    cellModel4 = cellModel;
                else
                    cellModel4 = cellModel3;
                swapped.add(cellModel4);
                index++;
            }
            if (!Intrinsics.areEqual(cells, swapped))
            {
                cells = swapped;
                relayout();
                return;
            }
        } else
        {
            relayout();
        }
    }

    /**
     * The first call for an id searches the view tree with findViewById; later calls return the
     * cached view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // Maps the cells into a 1440 x 1440 output frame
    public final CollageProcessingData buildProcessingData() {
        List<CellModel> list = this.cells;
        if (list != null) {
            Matrix matrix = new Matrix();
            // One scale factor for both axes, from the parent width. For example, a width of 1080
            // gives about 1.333, so a 540-wide cell maps to 720 and an offset of 30 becomes 40.
            float width = 1440.0f / getParentBound().width();
            matrix.setScale(width, width);
            List<CollageItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Object next : list) {
                RectF rectF = new RectF();
                matrix.mapRect(rectF, ((CellModel) next).getBound());
                // Offsets use the same scale and are truncated toward zero by the int cast.
                float f2 = ((CellModel) next).getOffsetX() * width;
                float f3 = ((CellModel) next).getOffsetY() * width;
                items.add(new CollageItem(((CellModel) next).getItem(), rectF, ((CellModel) next).getScale(), (int) f2, (int) f3));
            }
            // The corner radius is scaled like the geometry; spacingFactor is passed unscaled.
            return new CollageProcessingData(items, this.keepAspect, getCornerRadius() * width, this.spacingFactor, this.background, (int) 1440.0f, (int) 1440.0f);
        }
        // Reached when called before any cells are set.
        throw new NullPointerException();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final CollageBackground getCollageBackground() {
        return this.background;
    }

    public final float getSpacingFactor() {
        return this.spacingFactor;
    }

    public final List<CellModel> getCells() {
        return this.cells;
    }

    public final boolean isEditable() {
        return this.editable;
    }
}
