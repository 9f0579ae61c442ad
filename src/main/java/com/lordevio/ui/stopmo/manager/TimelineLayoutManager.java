/*
 * Tracks which timeline item sits under the horizontal center and smooth-scrolls to positions with
 * a centering scroller. notifyCenterItem finds children crossing the center, takes the file from
 * each one's TimelineViewHolder, and calls the center listener only when that file differs from
 * the last one reported. smoothScrollToPosition estimates the scroll distance from the first
 * visible child and passes it with the item width to CenterSmoothScroller.
 */
package com.lordevio.ui.stopmo.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.timeline.TimelineViewHolder;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class TimelineLayoutManager extends LinearLayoutManager {
    private Function1<? super File, Unit> centerListener;
    /**
     * Last file reported; starts null, so the first centered file is always reported, and the same
     * file is never reported twice in a row.
     */
    private File lastFile;
    private RecyclerView recyclerView;

    public TimelineLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final void notifyCenterItem() {
        final float center = getWidth() / 2.0f;
        if (this.centerListener != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child != null && getDecoratedLeft(child) < center && getDecoratedRight(child) > center) {
                    RecyclerView view = this.recyclerView;
                    // Without an attached RecyclerView no holder is found and nothing is reported.
                    TimelineViewHolder holder = (TimelineViewHolder) (view != null ? view.getChildViewHolder(child) : null);
                    if ((holder != null ? holder.getFile() : null) != null && !Intrinsics.areEqual(this.lastFile, holder.getFile())) {
                        this.lastFile = holder.getFile();
                        Function1<? super File, Unit> listener = this.centerListener;
                        if (listener != null) {
                            File file = holder.getFile();
                            if (file == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            listener.invoke(file);
                        }
                    }
                }
            }
        }
    }

    public final void setCenterListener(Function1<? super File, Unit> listener) {
        this.centerListener = listener;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State xVar, int i) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int width = childAt.getWidth();
            // Distance is item width times the positions between the first visible child and the
            // target: first child at 3, width 100, target 7 gives 400; if the target is that
            // child, its x offset is used, so x of -30 gives 30.
            int abs = Math.abs((recyclerView.getChildAdapterPosition(childAt) - i) * width);
            if (abs == 0) {
                abs = (int) Math.abs(childAt.getX());
            }
            Context context = recyclerView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "recyclerView.context");
            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context, this, abs, width);
            centerSmoothScroller.setTargetPosition(i);
            startSmoothScroll(centerSmoothScroller);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
