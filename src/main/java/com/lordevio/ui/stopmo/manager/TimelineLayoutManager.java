package com.lordevio.ui.stopmo.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.timeline.TimelineViewHolder;

import java.io.File;

import o.q.b.l_2;
import kotlin.jvm.internal.Intrinsics;

public class TimelineLayoutManager extends LinearLayoutManager {
    private l_2<? super File, o.l_2> centerListener;
    private File lastFile;
    private RecyclerView recyclerView;

    public TimelineLayoutManager(Context context, int i, boolean z) {
        super(i, z);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final void notifyCenterItem() {
        // Centered means the child spans the midpoint, as in PickerLayoutManager.
        final float center = h0() / 2.0f;
        if (this.centerListener != null) {
            int count = D();
            for (int i = 0; i < count; i++) {
                View child = C(i);
                if (child != null && I(child) < center && L(child) > center) {
                    RecyclerView view = this.recyclerView;
                    TimelineViewHolder holder = (TimelineViewHolder) (view != null ? view.R(child) : null);
                    // The listener fires only when the centered file changes, so several calls for
                    // the same item report it once.
                    if ((holder != null ? holder.getFile() : null) != null && !Intrinsics.areEqual(this.lastFile, holder.getFile())) {
                        this.lastFile = holder.getFile();
                        l_2<? super File, o.l_2> listener = this.centerListener;
                        if (listener != null) {
                            File file = holder.getFile();
                            if (file == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            listener.e(file);
                        }
                    }
                }
            }
        }
    }

    public final void setCenterListener(l_2<? super File, o.l_2> listener) {
        this.centerListener = listener;
    }

    @Override
    public void l1(RecyclerView recyclerView, RecyclerView.x xVar, int i) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int width = childAt.getWidth();
            // The distance is the item gap times the first child's width; for example, 3 items of
            // 100 px is 300 px.
            int abs = Math.abs((recyclerView.Z(childAt) - i) * width);
            if (abs == 0) {
                // For the same item, the first child's current offset is used instead so the
                // scroll still has a distance.
                abs = (int) Math.abs(childAt.getX());
            }
            Context context = recyclerView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "recyclerView.context");
            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(context, this, abs, width);
            centerSmoothScroller.k(i);
            m1(centerSmoothScroller);
        }
    }

    @Override
    public void u0(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
