/*
 * Builds the candidate layouts for a given number of media cells. split lists every way to share
 * the count over up to three lines. The splits are ordered from most to least even, and each one
 * becomes a row layout and a column layout. add drops any layout whose cells match one already
 * kept, so each shape appears once. A count above nine has no split and gives an empty list.
 */
package com.lordevio.ui.collage.provider;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Layouts for 1 to 9 cells. A layout is rows of equal cells (at most 3 rows of at most 3 cells),
 * or the same turned into columns; the cells are fractions of the frame and cover it whole.
 * The most even layout comes first: it is the default for that count.
 */
public final class GridProvider {

    private static final int MAX_LINES = 3;

    public GridProvider(Context context) {
    }

    public List<Grid> getGrids(int count) {
        List<int[]> splits = new ArrayList<>();
        split(count, new ArrayList<>(), splits);
        // Sorted by spread, then by fewer lines; the sort is stable, so ties keep split's order.
        // For 3, [3] and [1,1,1] (spread 0) come before [1,2] and [2,1].
        Collections.sort(splits, (a, b) -> {
            int byEven = Integer.compare(spread(a), spread(b));
            return byEven != 0 ? byEven : Integer.compare(a.length, b.length);
        });
        List<Grid> grids = new ArrayList<>();
        for (int[] split : splits) {
            // For 3, the rows of [1,1,1] equal the columns of [3], and the columns of [1,1,1]
            // equal the rows of [3]. add keeps only the first of each pair, so six layouts remain.
            add(grids, new Grid(lines(split, false)));
            add(grids, new Grid(lines(split, true)));
        }
        return grids;
    }

    // A layout that only lists the same cells in another order is not a new one
    private static void add(List<Grid> grids, Grid grid) {
        for (Grid known : grids) {
            // Compared as sets because the same rectangles can come out in another order. The
            // fractions match exactly, since both sides compute them the same way.
            if (new HashSet<>(known.getCells()).equals(new HashSet<>(grid.getCells()))) return;
        }
        grids.add(grid);
    }

    // Every way to share count cells out over at most 3 lines of at most 3 cells
    private static void split(int count, List<Integer> lines, List<int[]> out) {
        // A complete split. The current lines are copied out because the list is reused as the
        // recursion backs up.
        if (count == 0) {
            int[] split = new int[lines.size()];
            for (int i = 0; i < split.length; i++) split[i] = lines.get(i);
            out.add(split);
            return;
        }
        // A branch that already has three lines and still has cells left gives no split.
        if (lines.size() == MAX_LINES) return;
        // Each line takes 1 to 3 cells, and never more than remain.
        for (int cells = 1; cells <= Math.min(MAX_LINES, count); cells++) {
            lines.add(cells);
            split(count - cells, lines, out);
            lines.remove(lines.size() - 1);
        }
    }

    private static int spread(int[] split) {
        // Spread is the longest line minus the shortest, so [2,3,3] gives 1.
        int min = Integer.MAX_VALUE, max = 0;
        for (int cells : split) {
            min = Math.min(min, cells);
            max = Math.max(max, cells);
        }
        return max - min;
    }

    private static List<RectF> lines(int[] split, boolean columns) {
        List<RectF> cells = new ArrayList<>();
        for (int line = 0; line < split.length; line++) {
            float start = line / (float) split.length;
            float end = (line + 1) / (float) split.length;
            for (int cell = 0; cell < split[line]; cell++) {
                float from = cell / (float) split[line];
                float to = (cell + 1) / (float) split[line];
                // Rows put the line on the vertical axis; columns swap the two axes.
                cells.add(columns ? new RectF(start, from, end, to) : new RectF(from, start, to, end));
            }
        }
        return cells;
    }
}
