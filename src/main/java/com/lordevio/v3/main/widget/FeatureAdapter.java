/*
 * Shows a caller-owned list of Feature cards, each holding one image from its image resource. The
 * list is kept by reference and not copied, so the caller changes it and notifies the adapter.
 * Taps go to a listener that may be set or replaced at any time, because it is read on each tap.
 */
package com.lordevio.v3.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Feature;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * The home screen's feature cards: one picture each; a tap reports its feature.
 */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.Holder> {
    private final LayoutInflater inflater;
    /**
     * This is the caller's own list, and getItemCount follows its size.
     */
    private final List<Feature> items;
    private Function1<? super Feature, Unit> onItemClick;

    public FeatureAdapter(Context context, List<Feature> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClick(Function1<? super Feature, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.main_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Feature feature = items.get(position);
        holder.image.setImageResource(feature.getImageRes());
        // The feature is captured at bind time; a rebind replaces the listener with one for the
        // new feature.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap does nothing.
            if (onItemClick != null) onItemClick.invoke(feature);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder instead of on every bind.
         */
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
