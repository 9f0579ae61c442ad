/*
 * Keeps two lists: all holds every font set by setItems, and shown holds the fonts being listed.
 * getItemCount and binding read only shown. setItems copies the given list into both, which also
 * clears any search. search rebuilds shown from all and rebinds everything.
 */
package com.lordevio.v3.store.fonts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Font;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vivi.video.camera.R;

/**
 * A pack's fonts, each name written in its own font; a search keeps the fonts whose name holds
 * the query.
 */
public final class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.Holder> {
    private final List<Font> all = new ArrayList<>();
    private final List<Font> shown = new ArrayList<>();

    public void setItems(List<Font> fonts) {
        all.clear();
        all.addAll(fonts);
        shown.clear();
        shown.addAll(fonts);
        notifyDataSetChanged();
    }

    public void search(CharSequence query) {
        // Both sides are lowercased with the English locale, so matching ignores case the same way
        // on every device locale. An empty query matches every font; for example, the query Ro
        // keeps a font titled Baroque.
        String text = query.toString().toLowerCase(Locale.ENGLISH);
        shown.clear();
        for (Font font : all) {
            if (font.getTitle().toLowerCase(Locale.ENGLISH).contains(text)) shown.add(font);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Font font = shown.get(position);
        holder.title.setText(font.getTitle());
        // getFont gives a font resource id, which is loaded as a Typeface for this cell.
        holder.title.setTypeface(ResourcesCompat.getFont(holder.itemView.getContext(), font.getFont()));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
