/*
 * Each item view gets one of these as its touch listener. Every event first goes through a
 * GestureDetector for tap and long press, then the switch applies transforms. A gesture is either
 * a one-finger move or, once a second finger lands on a scalable item, a pinch; the moved and
 * pinched flags decide which end callback fires on release. Translation uses raw screen
 * coordinates, while span and angle are measured on a copy of the event mapped through the view's
 * matrix.
 */
package com.lordevio.ui.tools.editor;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordevio.ui.base.ViewExtensions;
import com.lordevio.ui.tools.editor.widget.Propertable;

/**
 * Touch handler of one editor item: one finger moves it, two fingers scale and rotate it, a tap or
 * a hold goes to the drag listener. While the item moves the top view hides and the bottom (delete)
 * view shows; an item let go over the bottom view loses its property.
 */
public final class DragHelper extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final ViewGroup parent;
    private final View view;
    private final View topView;
    private final View bottomView;
    private final boolean scalable;
    private final EditorListener listener;
    private final DragListener dragListener;
    private final EditorCallbacks callbacks;
    private final GestureDetector detector;
    /**
     * Raw screen position of the last handled event, so each move adds only the change since the
     * previous one.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger distance and angle in degrees at the previous pinch step.
     */
    private float lastSpan;
    private float lastAngle;
    /**
     * Set on the first one-finger move; on release it selects the move-end path.
     */
    private boolean moved;
    /**
     * Set when a second finger lands on a scalable item; from then on single-finger moves no
     * longer translate.
     */
    private boolean pinched;

    public DragHelper(Context context, ViewGroup parent, View view, View topView, View bottomView, boolean scalable,
                      EditorListener listener, DragListener dragListener, EditorCallbacks callbacks) {
        this.parent = parent;
        this.view = view;
        this.topView = topView;
        this.bottomView = bottomView;
        this.scalable = scalable;
        this.listener = listener;
        this.dragListener = dragListener;
        this.callbacks = callbacks;
        detector = new GestureDetector(context, this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (dragListener != null) {
            dragListener.onClick(view);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (dragListener != null) {
            dragListener.onLongClick(view);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tap and hold detection sees every event before the switch handles it.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                pinched = false;
                // Raises the touched item above its siblings, so it draws on top while being
                // edited.
                parent.bringChildToFront(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not restart it.
                if (scalable && event.getPointerCount() == 2) {
                    MotionEvent parentEvent = toParent(event);
                    lastSpan = span(parentEvent);
                    lastAngle = angle(parentEvent);
                    // The copy from toParent comes from the MotionEvent pool and is returned here
                    // once measured.
                    parentEvent.recycle();
                    pinched = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinched && event.getPointerCount() >= 2) {
                    MotionEvent parentEvent = toParent(event);
                    float span = span(parentEvent);
                    float angle = angle(parentEvent);
                    parentEvent.recycle();
                    // A zero starting span, with both fingers on one point, would divide by zero,
                    // so scaling is skipped for that step.
                    if (lastSpan > 0f) {
                        // Example: at scale 1.0, a span growing from 100 to 150 px gives 1.5; X
                        // and Y scale always stay equal.
                        float scale = view.getScaleX() * span / lastSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Example: a finger angle moving from 10 to 25 degrees turns the item by 15
                    // degrees.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else if (!pinched) {
                    // The first move of a gesture swaps the top view for the delete target, once
                    // only.
                    if (!moved) {
                        moved = true;
                        ViewExtensions.hide(topView);
                        ViewExtensions.show(bottomView);
                    }
                    // Example: a raw x moving from 300 to 320 adds 20 px to translationX.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // The delete target shows filled while the finger is over it.
                    if (bottomView instanceof BottomDeleteButton) {
                        ((BottomDeleteButton) bottomView).setFilled(isOverBottom(event));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // A release over the delete target unbinds the item's property; the item view
                    // itself is not removed here.
                    if (isOverBottom(event) && view instanceof Propertable) {
                        ((Propertable) view).setMoveProperty(null);
                    }
                    if (bottomView instanceof BottomDeleteButton) {
                        ((BottomDeleteButton) bottomView).setFilled(false);
                    }
                    ViewExtensions.hide(bottomView);
                    ViewExtensions.show(topView);
                    listener.onMoveEnd(view);
                } else if (pinched) {
                    callbacks.onEditEnd(view);
                }
                // Both up and cancel clear the flags, so the next gesture starts fresh.
                moved = false;
                pinched = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isOverBottom(MotionEvent event) {
        // A null or hidden bottom view never counts as a hit.
        if (bottomView == null || !bottomView.isShown()) {
            return false;
        }
        Rect rect = ViewExtensions.screenRect(bottomView);
        // The finger's raw screen point, truncated to whole pixels, is tested against the bottom
        // view's screen rectangle.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private MotionEvent toParent(MotionEvent event) {
        MotionEvent copy = MotionEvent.obtain(event);
        // Event coordinates are local to the item, which is itself scaled and rotated. Mapping
        // through its matrix gives parent coordinates, so span and angle don't shift as the item
        // transforms.
        copy.transform(view.getMatrix());
        return copy;
    }

    private static float span(MotionEvent event) {
        // Distance between the first two pointers; callers only use it when at least two pointers
        // are down.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
