/*
 * An ordered list of picked items with no duplicates and an optional cap. Every change goes
 * through changed(). It tells the registered observers first, then the selection listener with a
 * read-only snapshot, then the count listener with the size. Items are compared with equals, so T
 * needs a meaningful equals for a pick to be found again when a grid rebuilds its items.
 */
package com.lordevio.ui.gallery.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The picked items in the order they were picked. CheckBox mode marks a picked item, Number mode
 * shows its place in the order (1 for the first). Picking past the limit is refused and reported.
 */
public final class SelectionManager<T> {

    public enum SelectionMode {
        CheckBox,
        Number
    }

    private final SelectionMode mode;
    /**
     * Pick order, where index 0 is the first pick. It never holds duplicates, because select and
     * setSelectedItems check contains first.
     */
    private final ArrayList<T> selected = new ArrayList<>();
    private final List<Function0<Unit>> observers = new ArrayList<>();
    /**
     * No cap by default. Lowering it does not drop items already picked; it only blocks further
     * picks.
     */
    private int maxSelect = Integer.MAX_VALUE;
    private Function1<? super List<T>, Unit> selectionListener;
    private Function0<Unit> onLimitListener;
    private Function1<? super Integer, Unit> onCountListener;

    public SelectionManager(SelectionMode mode) {
        this.mode = mode;
    }

    public final SelectionMode getMode() {
        return this.mode;
    }

    public final void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public final int getMaxSelect() {
        return this.maxSelect;
    }

    public final int getCount() {
        return this.selected.size();
    }

    public final List<T> getSelectedItems() {
        // A copy, so callers may keep or change it without affecting the selection.
        return new ArrayList<>(this.selected);
    }

    /**
     * Restores a saved selection (null is none), keeping its order and the limit.
     */
    public final void setSelectedItems(List<? extends T> items) {
        this.selected.clear();
        if (items != null) {
            for (T item : items) {
                // Duplicates and items past the cap are skipped. For example, [A,B,A,C] with a cap
                // of 2 gives [A,B].
                if (this.selected.size() < this.maxSelect && !this.selected.contains(item)) {
                    this.selected.add(item);
                }
            }
        }
        // Notifies even when the result is empty or unchanged.
        changed();
    }

    public final boolean isSelected(T item) {
        return this.selected.contains(item);
    }

    /**
     * 1 for the first picked item, 0 for one not picked.
     */
    public final int numberOf(T item) {
        // indexOf returns -1 for a missing item, so the result is then 0.
        return this.selected.indexOf(item) + 1;
    }

    /**
     * Adds the item at the end of the order. False when it is already picked or the limit is
     * reached (the limit listener is told).
     */
    public final boolean select(T item) {
        if (this.selected.contains(item)) {
            return false;
        }
        // Checked after the duplicate test. Re-picking an already picked item at the cap returns
        // false without a limit report.
        if (this.selected.size() >= this.maxSelect) {
            if (this.onLimitListener != null) {
                this.onLimitListener.invoke();
            }
            return false;
        }
        this.selected.add(item);
        changed();
        return true;
    }

    /**
     * Removes the item; the ones after it move up one place.
     */
    public final boolean deselect(T item) {
        // remove(Object) takes the first equal element. With no duplicates, that is the only one.
        if (!this.selected.remove(item)) {
            return false;
        }
        changed();
        return true;
    }

    public final boolean toggle(T item) {
        // Returns whether the selection changed. A refused pick at the cap gives false.
        return isSelected(item) ? deselect(item) : select(item);
    }

    /**
     * Moves the item at one place of the order to another (a drag in the picked list).
     */
    public final void move(int from, int to) {
        // A same-place or out-of-range move changes nothing and notifies nobody.
        if (from == to || from < 0 || to < 0 || from >= this.selected.size() || to >= this.selected.size()) {
            return;
        }
        // Removing and then inserting shifts the items in between. For example, [A,B,C,D] with
        // (0,2) gives [B,C,A,D].
        this.selected.add(to, this.selected.remove(from));
        changed();
    }

    public final void clear() {
        this.selected.clear();
        // Notifies even when nothing was picked.
        changed();
    }

    public final void setSelectionListener(Function1<? super List<T>, Unit> listener) {
        this.selectionListener = listener;
    }

    public final void setOnLimitListener(Function0<Unit> listener) {
        this.onLimitListener = listener;
    }

    public final void setOnCountListener(Function1<? super Integer, Unit> listener) {
        this.onCountListener = listener;
    }

    /**
     * The lists showing the selection redraw their marks through these.
     */
    public final void addObserver(Function0<Unit> observer) {
        this.observers.add(observer);
    }

    public final void removeObserver(Function0<Unit> observer) {
        this.observers.remove(observer);
    }

    private void changed() {
        // Iterates over a copy, so an observer may add or remove observers while it is being
        // called.
        for (Function0<Unit> observer : new ArrayList<>(this.observers)) {
            observer.invoke();
        }
        if (this.selectionListener != null) {
            // The listener gets a frozen snapshot, so later changes do not alter a list it keeps.
            this.selectionListener.invoke(Collections.unmodifiableList(new ArrayList<>(this.selected)));
        }
        if (this.onCountListener != null) {
            this.onCountListener.invoke(this.selected.size());
        }
    }
}
