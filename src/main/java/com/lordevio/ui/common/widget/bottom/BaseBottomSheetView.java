/*
 * Opens and closes a panel through the BottomSheetBehavior found in its CoordinatorLayout params,
 * or by visibility alone when there is none, and keeps an optional dim view in step. show and hide
 * drive the state. The behaviour's callback reports the hidden state back through onHidden, which
 * tells onClosed and, unless the hide came from code, the dismiss listener. The hidingByCode flag,
 * shared by hide, onHidden and the dim view's click, tells a user swipe apart from a programmatic
 * close.
 */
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

    /**
     * Shown with the sheet and hidden with it; a click on it closes the sheet as a dismiss.
     */
    private View dimView;
    private Function0<Unit> dismissListener;
    private Function0<Unit> showListener;
    private Function0<Unit> hideListener;
    /**
     * True from a code-driven hide() until the behaviour reports STATE_HIDDEN, so onHidden does
     * not treat that close as a user dismiss.
     */
    private boolean hidingByCode;

    public BaseBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when the view is not in a CoordinatorLayout or its behaviour is of another
     * kind; every caller then falls back to plain visibility.
     */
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
            // Only the hidden state is acted on here; every other state and each slide is ignored.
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

    /** Inflates a lazy sheet's content, then opens it. */
    public void open() {
        inflateLayout();
    }

    public void show() {
        // Taken before any change, so onOpened fires only on a step from closed to open and not on
        // a repeat show of an open sheet.
        boolean wasOpened = isOpened();
        // A show cancels any pending code hide, so a later swipe counts as a user dismiss.
        hidingByCode = false;
        setVisibility(VISIBLE);
        if (dimView != null) {
            dimView.setVisibility(VISIBLE);
        }
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (!wasOpened) {
            onOpened();
        }
    }

    public void hide() {
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        if (behavior != null) {
            // Made hideable before STATE_HIDDEN is set, because a behaviour that is not hideable
            // refuses the hidden state.
            behavior.setHideable(true);
            // Only a sheet not yet hidden marks the close as coded. An already hidden sheet gets
            // no state callback, so a flag set here would stay set and make the next user swipe
            // look coded.
            hidingByCode = behavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            onClosed();
        }
        if (dimView != null) {
            dimView.setVisibility(GONE);
        }
    }

    /** Runs each time the sheet opens from closed. */
    @CallSuper
    public void onOpened() {
        if (showListener != null) {
            showListener.invoke();
        }
    }

    /** Runs each time the sheet closes. */
    @CallSuper
    public void onClosed() {
        if (hideListener != null) {
            hideListener.invoke();
        }
    }

    public void setOnShowListener(Function0<Unit> listener) {
        showListener = listener;
    }

    public void setOnHideListener(Function0<Unit> listener) {
        hideListener = listener;
    }

    public boolean isOpened() {
        BottomSheetBehavior<BaseBottomSheetView> behavior = getBehavior();
        // Open means visible and, with a behaviour, in any state but hidden, so collapsed and
        // dragging both count as open.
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
            // The click acts only when a dismiss listener is set; otherwise the dim view takes the
            // click and nothing happens.
            view.setOnClickListener(v -> {
                if (dismissListener != null) {
                    hide();
                    // Without a behaviour, hide() has closed the sheet and told onClosed already.
                    if (getBehavior() == null) {
                        dismissListener.invoke();
                    } else {
                        // Cleared after hide() so that onHidden, when the behaviour reports
                        // STATE_HIDDEN, treats this tap as a user dismiss and calls the dismiss
                        // listener.
                        hidingByCode = false;
                    }
                }
            });
        }
    }

    private void onHidden() {
        if (dimView != null) {
            dimView.setVisibility(GONE);
        }
        onClosed();
        // Read and cleared before any listener runs, so a listener that shows or hides the sheet
        // again starts from a clear flag.
        boolean byCode = hidingByCode;
        hidingByCode = false;
        if (dismissListener != null && !byCode) {
            dismissListener.invoke();
        }
    }
}
