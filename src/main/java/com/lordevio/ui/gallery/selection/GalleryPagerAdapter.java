/*
 * Pager adapter whose pages are grids. Each grid is created fresh and bound to one media kind with
 * the shared selection. Scroll state moves through two sparse arrays keyed by page index. Restored
 * layout-manager states wait in scrolls until their page is bound. Bound grids are kept in pages,
 * so saveState can read their live state. The host calls saveState when saving state and passes
 * the same bundle back to the constructor.
 */
package com.lordevio.ui.gallery.selection;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.gallery.widget.GalleryRecyclerView;

/**
 * Two pages, the videos then the images, both picking into one selection. Each page's scroll
 * survives through saveState and the bundle given back.
 */
public final class GalleryPagerAdapter extends RecyclerView.Adapter<GalleryPagerAdapter.PageHolder> {
    /**
     * Prefix of the bundle keys. The page index is appended, so page 1 is stored under this prefix
     * followed by 1.
     */
    private static final String KEY_PAGE = "state_gallery_page_";
    /**
     * Page order. A page's index selects both its media kind and its bundle key.
     */
    private static final MediaType[] PAGES = {MediaType.Video, MediaType.Image};

    private final Context context;
    private final SelectionManager<MediaItem> selection;
    private final SparseArray<Parcelable> scrolls = new SparseArray<>();
    private final SparseArray<GalleryRecyclerView> pages = new SparseArray<>();

    public GalleryPagerAdapter(Context context, SelectionManager<MediaItem> selection, Bundle savedState) {
        this.context = context;
        this.selection = selection;
        if (savedState != null) {
            // Pages with no saved entry have nothing to restore.
            for (int page = 0; page < PAGES.length; page++) {
                Parcelable scroll = savedState.getParcelable(KEY_PAGE + page);
                if (scroll != null) {
                    this.scrolls.put(page, scroll);
                }
            }
        }
    }

    public final void saveState(Bundle outState) {
        for (int page = 0; page < PAGES.length; page++) {
            GalleryRecyclerView grid = this.pages.get(page);
            // A bound grid's live state wins. A page not bound since the restore passes on its
            // still-waiting state, so that state survives a second save.
            Parcelable scroll = grid != null && grid.getLayoutManager() != null
                    ? grid.getLayoutManager().onSaveInstanceState() : this.scrolls.get(page);
            if (scroll != null) {
                outState.putParcelable(KEY_PAGE + page, scroll);
            }
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created with a null attribute set; the size is set in code to fill the page.
        GalleryRecyclerView grid = new GalleryRecyclerView(this.context, null);
        grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(grid);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        GalleryRecyclerView grid = (GalleryRecyclerView) holder.itemView;
        // Both pages get the one selection, so a pick on either page counts toward the same order
        // and limit.
        grid.bindAdapter(PAGES[position], this.selection);
        this.pages.put(position, grid);
        Parcelable scroll = this.scrolls.get(position);
        // Restored once only. The entry is removed after use, so a later rebind does not jump back
        // to the old scroll.
        if (scroll != null && grid.getLayoutManager() != null) {
            grid.getLayoutManager().onRestoreInstanceState(scroll);
            this.scrolls.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        return PAGES.length;
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(GalleryRecyclerView grid) {
            super(grid);
        }
    }
}
