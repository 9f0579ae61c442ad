/*
 * Wraps a single PropertyView as the only row of a RecyclerView list. The controller owns that
 * view and keeps its pixels per unit and scroll offset in step with the ValueSeekModel's offset
 * stream. It turns the view's own listener calls into PropertyListener calls for the screen, and
 * removes a property itself when its selected handle is pressed.
 */
package com.lordevio.ui.speed.widget.controller;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.widget.property.PropertiesView;
import com.lordevio.ui.edit.widget.property.PropertyListener;
import com.lordevio.ui.edit.widget.property.PropertyView;
import com.lordevio.ui.edit.widget.property.ValueSeekModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed strip's one row: the speed intervals over the frames, scrolled with the seek model.
 * It turns the row's touches into the events of the speed screen: a press is a click, the handle
 * of the selected interval removes it, a drag or a double tap changes it.
 */
public final class SpeedController extends RecyclerView.Adapter<SpeedController.RowHolder> {
    private final ValueSeekModel model;
    private final PropertyView propertiesView;
    /**
     * May be null; every forward checks it, so events that arrive before a listener is set are
     * dropped.
     */
    private PropertyListener propertyListener;

    public SpeedController(Context context, ValueSeekModel model, PropertiesView.DragCallback dragCallback) {
        this.model = model;
        // The view is built once and reused for the only row, so its properties stay with it when
        // the row is created again.
        this.propertiesView = new PropertyView(context, null);
        propertiesView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        propertiesView.setCallback(dragCallback);
        propertiesView.setListener(new PropertyListener() {
            @Override
            public void onSelectedHandlePressed(Property<?> property) {
                List<Property<?>> rest = new ArrayList<>(propertiesView.getProperties());
                // The property is removed from a copy, and only if it is found; the view then gets
                // the shorter list and the screen is told, so SpeedFragment clears its selection.
                if (rest.remove(property)) {
                    propertiesView.setProperties(rest);
                    if (propertyListener != null) propertyListener.onPropertyRemoved(property);
                }
            }

            @Override
            public void onSelectionChanged(Property<?> property) {
                if (propertyListener != null) propertyListener.onPropertySelected(property);
            }

            @Override
            public void onPropertyPressed(Property<?> property) {
                if (propertyListener != null) propertyListener.onPropertyClick(property);
            }

            @Override
            public void onPropertyChanged(Property<?> property) {
                if (propertyListener != null) propertyListener.onPropertyChanged(property);
            }

            @Override
            public void onPropertyDoubleTapped(Property<?> property) {
                // A double tap is reported to the screen as a change.
                if (propertyListener != null) propertyListener.onPropertyChanged(property);
            }
        });
        // Each offset also refreshes pixels per unit from the model's length, so a length change
        // reaches the view with the next offset.
        model.offsets().subscribe(offset -> {
            propertiesView.setPixelsPerUnit(model.getLength());
            propertiesView.setScrollOffset(offset);
        });
    }

    public void setPropertyListener(PropertyListener listener) {
        this.propertyListener = listener;
    }

    public PropertiesView getPropertiesView() {
        return propertiesView;
    }

    public List<Property<?>> getProperties() {
        return propertiesView.getProperties();
    }

    public void setProperties(List<? extends Property<?>> properties) {
        // Pixels per unit is set before the list, so the properties are placed at the model's
        // current length.
        propertiesView.setPixelsPerUnit(model.getLength());
        // The list is copied, so later changes to the caller's list do not reach the view.
        propertiesView.setProperties(new ArrayList<>(properties));
    }

    /** A speed changed: the labels are drawn again. */
    public void refreshSpeed() {
        propertiesView.invalidate();
    }

    /** Ends a drag of an interval at once, as if the finger left. */
    public void stopSeeking() {
        long now = SystemClock.uptimeMillis();
        // A cancel event at the current time and at 0,0 ends the view's touch handling; the
        // obtained event is recycled once it has been used.
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        propertiesView.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The one view may still be attached to an old parent when a holder is created again, and
        // a view can have only one parent, so it is detached first.
        if (propertiesView.getParent() instanceof ViewGroup) ((ViewGroup) propertiesView.getParent()).removeView(propertiesView);
        return new RowHolder(propertiesView);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(PropertyView view) {
            super(view);
        }
    }
}
