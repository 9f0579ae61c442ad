package com.lordevio.ui.stopmo.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v;

public class PickerLayoutManager extends LinearLayoutManager {
    private v snapHelper;
    private RecyclerView recyclerView;

    // Children crossing the horizontal center are fully opaque, the others dimmed
    private final void updateItemAlpha() {
        // A child counts as centered only if it strictly spans the midpoint; a child whose edge
        // sits exactly on the midpoint stays dimmed.
        final float center = h0() / 2.0f;
        int count = D();
        for (int i = 0; i < count; i++) {
            final View child = C(i);
            if (child == null) {
                // Stops at the first missing child, leaving any later children at their old alpha.
                return;
            }

            if (I(child) < center && L(child) > center) {
                child.setAlpha(1.0f);
            } else {
                child.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void L0(RecyclerView.x state) {
        super.L0(state);
        Context context;
        int width;
        if (recyclerView != null && (context = recyclerView.getContext()) != null) {
            // Padding on each side is half of this width, so the first and last items can scroll
            // to the center.
            width = com.lordevio.ui.base.Helpers.screenWidth(context);
        } else {
            width = 0;
        }
        if (recyclerView != null) {
            recyclerView.setPadding(width / 2, 0, width / 2, 0);
        }
        // The snap helper is attached only once, on the first layout after a RecyclerView has been
        // recorded.
        if (snapHelper == null && recyclerView != null) {
            snapHelper = new v();
            if (recyclerView != null) {
                recyclerView.T0(null);
            }
            v helper = snapHelper;
            if (helper != null) {
                helper.b(recyclerView);
            }
        }
    }

    @Override
    public void R0(int i) {
    }

    @Override
    public int a1(int i, RecyclerView.t recycler, RecyclerView.x xVar) {
        // When L1() is not 0, the scroll is absorbed and nothing moves.
        if (L1() != 0) {
            return 0;
        }
        int a1 = super.a1(i, recycler, xVar);
        updateItemAlpha();
        return a1;
    }

    @Override
    public void e(View view) {
        super.e(view);
        updateItemAlpha();
    }

    @Override
    public void u0(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected PickerLayoutManager() {
        super(0, false);
    }
}
