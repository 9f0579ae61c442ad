/*
 * Drives a paged view in which each page is itself a vertical RecyclerView of pack cards. The
 * outer adapter creates an empty list per page and, on bind, gives it a new inner PacksAdapter for
 * that page's packs. The inner adapter fills each card with the pack's picture, title and a count
 * line that may carry a price. The outer adapter also names each tab from the kind of pack on its
 * page. Taps on any card go to the single listener held by the outer adapter.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.FilterPack;
import com.lordevio.core.items.ItemPack;
import com.lordevio.v3.store.widget.tabs.SlidingTabView;

import java.util.List;

import vivi.video.camera.R;

/**
 * The store's categories, one page each (filter packs, then font packs), each a list of pack
 * cards; a tap on a card reports its pack.
 */
public final class PackPagerAdapter extends RecyclerView.Adapter<PackPagerAdapter.PageHolder>
        implements SlidingTabView.TitleProvider {

    public interface OnPackSelectListener {
        void onPackSelected(ItemPack<?> pack);
    }

    private final Context context;
    /**
     * Outer index is the page and the inner list holds its packs; the list is stored as given, not
     * copied, so a caller's later changes show on the next bind.
     */
    private final List<List<? extends ItemPack<?>>> pages;
    private OnPackSelectListener listener;

    public PackPagerAdapter(Context context, List<List<? extends ItemPack<?>>> pages) {
        this.context = context;
        this.pages = pages;
    }

    public void setOnPackSelectListener(OnPackSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        List<? extends ItemPack<?>> page = pages.get(position);
        // Only the first pack decides: a page starting with a FilterPack is titled as filters, and
        // every other page, an empty one included, is titled as fonts.
        boolean filters = !page.isEmpty() && page.get(0) instanceof FilterPack;
        return context.getString(filters ? R.string.store_tab_filters : R.string.store_tab_fonts);
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code to fill its parent and laid out vertically; it shows nothing until
        // onBindViewHolder attaches an adapter.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(context));
        return new PageHolder(list);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(new PacksAdapter(pages.get(position)));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View view) {
            super(view);
        }
    }

    /**
     * An inner, non-static class so it can reach the outer context and read the outer listener at
     * tap time; a listener set after the cards are bound still gets their taps.
     */
    private final class PacksAdapter extends RecyclerView.Adapter<PackHolder> {
        private final List<? extends ItemPack<?>> packs;

        PacksAdapter(List<? extends ItemPack<?>> packs) {
            this.packs = packs;
        }

        @Override
        public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PackHolder(LayoutInflater.from(context).inflate(R.layout.store_pack_card, parent, false));
        }

        @Override
        public void onBindViewHolder(PackHolder holder, int position) {
            ItemPack<?> pack = packs.get(position);
            holder.image.setImageResource(pack.getStoreImage());
            holder.title.setText(pack.getTitle());
            // The count is passed as the string's format argument; for example, a pack of 12
            // formats the count resource with 12.
            String count = context.getString(R.string.store_pack_count, pack.getCount());
            // Example: a pack that is not available, with a price text, gets the combined string
            // with both count and price, while the same pack once available, or with a null or
            // empty price, shows only the count.
            String price = pack.getPrice();
            // A locked pack shows its price next to the count once the store gave one.
            holder.subtitle.setText(pack.isAvailable() || price == null || price.isEmpty()
                    ? count : context.getString(R.string.store_pack_price_with_description, count, price));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onPackSelected(pack);
            });
        }

        @Override
        public int getItemCount() {
            return packs.size();
        }
    }

    static final class PackHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        PackHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }
}
