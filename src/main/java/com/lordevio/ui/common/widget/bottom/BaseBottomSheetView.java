package com.lordevio.ui.common.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A bottom sheet view: inside a CoordinatorLayout it moves with its BottomSheetBehavior, elsewhere
 * it is simply shown and hidden. An optional dim view covers the screen while it is open.
 */
public class BaseBottomSheetView extends FrameLayout {

    private View dimView;
    private Function0<Unit> dismissListener;
    private boolean opened;

    public BaseBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public BottomSheetBehavior<BaseBottomSheetView> getBehavior() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
            return (BottomSheetBehavior<BaseBottomSheetView>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        if (behavior != null) {
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onHidden();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    /**
     * Lazy subclasses inflate their content first; then the sheet opens.
     */
    @CallSuper
    public void inflateLayout() {
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (!opened) {
            opened = true;
            onOpened();
        }
        if (dimView != null) {
            dimView.setVisibility(VISIBLE);
        }
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void hide() {
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        if (behavior != null) {
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            setVisibility(GONE);
            notifyClosed();
        }
        if (dimView != null) {
            dimView.setVisibility(GONE);
        }
    }

    /** The sheet opened (show); subclasses start their work here. */
    @CallSuper
    protected void onOpened() {
    }

    /** The sheet closed (hidden by code or swiped away), told once per opening. */
    @CallSuper
    protected void onClosed() {
    }

    private void notifyClosed() {
        if (opened) {
            opened = false;
            onClosed();
        }
    }

    public boolean isOpened() {
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        return getVisibility() == VISIBLE && (behavior == null || behavior.getState() != BottomSheetBehavior.STATE_HIDDEN);
    }

    public void refresh() {
        requestLayout();
    }

    /**
     * Told when the user swipes the sheet away or taps the dim view.
     */
    public void setDismissListener(Function0<Unit> listener) {
        dismissListener = listener;
    }

    public void setDimView(View view) {
        dimView = view;
        if (view != null) {
            view.setOnClickListener(v -> {
                if (dismissListener != null) {
                    hide();
                    if (getBehavior() == null) {
                        onHidden();
                    }
                }
            });
        }
    }

    private void onHidden() {
        notifyClosed();
        if (dimView != null) {
            dimView.setVisibility(GONE);
        }
        if (dismissListener != null) {
            dismissListener.invoke();
        }
    }
}
