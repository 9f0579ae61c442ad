/*
 * Builds each row in code as a centred white TextView sized in pixels. On bind it sets the font's
 * title, typeface and availability alpha. The list is read as given on every call.
 */
package com.lordevio.ui.common.widget.list;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Font;
import com.lordevio.ui.base.ViewExtensions;

import java.util.List;

/**
 * A row of font names, each drawn in its own font at the given text size (px); a locked font is
 * dimmed.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    private final List<Font> fonts;
    private final float fontSize;

    public FontAdapter(List<Font> fonts, float fontSize) {
        this.fonts = fonts;
        this.fontSize = fontSize;
    }

    /**
     * Throws for a position outside the list, as List.get does.
     */
    public Font getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Wrap width with full height makes each name as wide as its text plus padding and as tall
        // as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // Side padding is half the text size, e.g. a 40 px size gives 20 px on each side.
        int padding = (int) (fontSize / 2);
        view.setPadding(padding, 0, padding, 0);
        // COMPLEX_UNIT_PX keeps the size in raw pixels, with no scaling for density or the user's
        // font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        view.setTextColor(0xFFFFFFFF);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Font font = fonts.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(font.getTitle());
        ViewExtensions.setFont(view, font.getFont());
        // Alpha is set on every bind in both cases, so a recycled view that showed a locked font
        // does not carry its dimming to an available one.
        view.setAlpha(font.isAvailable() ? 1f : 0.5f);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
