/*
 * Builds a horizontally scrolling, center-snapping list of gradient choices and keeps the
 * currently selected gradient type. The constructor inflates the layout, pads the list so items
 * can reach the center, and attaches a LinearSnapHelper. It also wires scroll and item-click
 * listeners that each receive this chooser. selected starts at the first entry of
 * CollageGradientType.all(). Here it changes only through setSelected, which stores the value
 * without scrolling the list or calling the selection listener.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.lordevio.ui.collage.adapter.GradientItemAdapter;
import com.lordevio.ui.collage.enums.CollageGradientType;
import editor.video.motion.fast.slow.view.adapter.RecyclerItemClickListener;
import com.lordevio.ui.stopmo.widget.StopmoRecyclerView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class CollageGradientChooser extends ConstraintLayout
{
    private CollageGradientType selected;
    private Function1<? super CollageGradientType, Unit> onSelectedListener;
    private HashMap viewCache;

    public CollageGradientChooser(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        selected = CollageGradientType.all()[0];
        inflate(context, R.layout.collage_image_chooser, this);
        Context context2 = getContext();
        final int screenWidth = com.lordevio.ui.base.Helpers.screenWidth(context2);
        this.setClipToPadding(false);
        final int halfItemSize = (int)(getResources().getDimension(R.dimen.collage_image_size) / 2);
        final int itemPadding = (int)getResources().getDimension(R.dimen.collage_image_padding);
        StopmoRecyclerView images = (StopmoRecyclerView)findCachedView(R.id.images);
        // side padding lets the first and last items snap to the center
        int sidePadding = screenWidth / 2 - halfItemSize - itemPadding;
        images.setPadding(sidePadding, 0, sidePadding, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView images2 = (StopmoRecyclerView)findCachedView(R.id.images);
        images2.setLayoutManager(linearLayoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView((StopmoRecyclerView)findCachedView(R.id.images));
        // Two separate scroll listeners are added, both built on the same snap helper. The
        // SnapScrollListener is set to the NOTIFY_ON_SCROLL mode.
        SnapScrollListener.SnapMode snapMode = SnapScrollListener.SnapMode.NOTIFY_ON_SCROLL;
        ScrollListener listener = new ScrollListener(this);
        SnapScrollListener snapScrollListener = new SnapScrollListener(snapHelper, snapMode, listener);
        ((StopmoRecyclerView)findCachedView(R.id.images)).addOnScrollListener(snapScrollListener);
        RecyclerView images3 = (StopmoRecyclerView)findCachedView(R.id.images);
        images3.setAdapter(new GradientItemAdapter(GradientKind.INSTANCE));
        ((StopmoRecyclerView)findCachedView(R.id.images)).addOnScrollListener(new ScrollSnapListener(this, snapHelper, linearLayoutManager));
        ((RecyclerView)findCachedView(R.id.images)).addOnItemTouchListener(new RecyclerItemClickListener(context, new GradientSelectionListener(this)));
    }

    /**
     * Same id cache as in the color picker: found views are reused, and a missing view is looked
     * up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final CollageGradientType getSelectedType() {
        return selected;
    }

    public final Function1<CollageGradientType, Unit> getOnSelectedListener() {
        return (Function1<CollageGradientType, Unit>) onSelectedListener;
    }

    public final void setOnSelectedListener(Function1<? super CollageGradientType, Unit> completion) {
        onSelectedListener = completion;
    }

    /**
     * Returns the same field as getSelectedType.
     */
    public final CollageGradientType getCurrentType() {
        return selected;
    }

    public final void setSelected(CollageGradientType collageGradientType) {
        selected = collageGradientType;
    }
}
