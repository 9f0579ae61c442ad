package com.lordevio.ui.tools.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.property.PropertiesView;
import com.lordevio.ui.edit.widget.property.PropertyListener;
import com.lordevio.ui.edit.widget.property.PropertyView;
import com.lordevio.ui.edit.widget.property.ValueSeekModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tools timeline's rows: one property a row, each drawn over the whole strip of frames and
 * scrolled with the seek model. One property is selected at most, in whichever row it sits.
 */
public final class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.RowHolder> {
    private final Context context;
    private final ValueSeekModel model;
    private final List<Frame> frames;
    private final PropertiesView.DragCallback dragCallback;
    private final List<PropertyView> rows = new ArrayList<>();
    private List<Property<?>> properties = new ArrayList<>();
    private Property<?> selected;
    private boolean binding;

    public PropertyAdapter(Context context, ValueSeekModel model, List<Frame> frames, PropertiesView.DragCallback dragCallback) {
        this.context = context;
        this.model = model;
        this.frames = frames;
        this.dragCallback = dragCallback;
        model.setLength(Frame.length(frames));
        model.offsets().subscribe(offset -> {
            for (PropertyView row : rows) {
                row.setScrollOffset(offset);
            }
        });
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    public void setProperties(List<? extends Property<?>> properties) {
        this.properties = new ArrayList<>(properties);
        if (selected != null && indexOf(selected.getId()) == -1) {
            selected = null;
        }
        notifyDataSetChanged();
    }

    public Property<?> getSelected() {
        return selected;
    }

    /** Selects the property in its row and clears the others; null clears all. */
    public void setSelected(Property<?> property) {
        selected = property;
        for (PropertyView row : rows) {
            row.select(holds(row, property) ? property : null, false);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    private static boolean holds(PropertyView row, Property<?> property) {
        return property != null && row.getProperties().contains(property);
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PropertyView row = new PropertyView(context, null);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) com.lordevio.ui.base.Helpers.dpToPx(44f)));
        row.setCallback(dragCallback);
        row.setListener(new PropertyListener() {
            @Override
            public void onSelectionChanged(Property<?> property) {
                if (binding) return;
                if (property != null && property != selected) {
                    setSelected(property);
                } else if (property == null && holds(row, selected)) {
                    selected = null;
                }
            }
        });
        rows.add(row);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        PropertyView row = (PropertyView) holder.itemView;
        Property<?> property = properties.get(position);
        binding = true;
        row.setPixelsPerUnit(model.getLength());
        row.setScrollOffset(model.getOffset());
        row.setProperties(Collections.singletonList(property));
        row.select(property == selected ? property : null, false);
        binding = false;
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(PropertyView view) {
            super(view);
        }
    }
}
