/*
 * Wraps the list of cell rectangles that make up a collage layout and carries it across a Parcel,
 * with equality and hashing taken from the list itself.
 */
package com.lordevio.ui.collage.provider;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Grid implements Parcelable
{
    private final List<RectF> cells;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through getCells
     * and affect equals and hashCode.
     */
    public Grid(List<? extends RectF> cells) {
        this.cells = (List<RectF>) cells;
    }

    public final List<RectF> getCells() {
        return cells;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Grid) {
                Grid grid = (Grid) other;
                if (Objects.equals(cells, grid.cells)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return cells != null ? cells.hashCode() : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("Grid(cells=").append(cells).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cells);
    }

    /**
     * Rebuilds the cells as an ArrayList of RectF in the order writeTypedList wrote them. A null
     * list read back raises NullPointerException.
     */
    public static final Creator<Grid> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            ArrayList<RectF> list = source.createTypedArrayList(RectF.CREATOR);
            if (list != null) {
                return new Grid(list);
            }
            throw new NullPointerException();
        }

        @Override
        public Object[] newArray(int size) {
            return new Grid[size];
        }
    };
}
