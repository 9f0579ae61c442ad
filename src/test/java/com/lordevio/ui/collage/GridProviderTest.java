/*
 * For every cell count from 1 to 9, checks each layout from GridProvider. Each must have exactly n
 * cells inside the unit square, no two cells may overlap by a positive area, and the areas must
 * add up to one, so together the cells cover the frame. It also pins that nine cells have a single
 * layout, and that the first four-cell layout starts with the top-left quarter.
 */
package com.lordevio.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.lordevio.ui.collage.provider.Grid;
import com.lordevio.ui.collage.provider.GridProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Each layout for n cells covers the frame with n cells that don't overlap. */
@RunWith(RobolectricTestRunner.class)
public class GridProviderTest {

    @Test
    public void layoutsCoverTheFrameWithNCells() {
        GridProvider provider = new GridProvider(RuntimeEnvironment.getApplication());
        for (int n = 1; n <= 9; n++) {
            List<Grid> grids = provider.getGrids(n);
            assertFalse("no layout for " + n, grids.isEmpty());
            for (Grid grid : grids) {
                List<RectF> cells = grid.getCells();
                assertEquals(n, cells.size());
                float area = 0f;
                for (int i = 0; i < n; i++) {
                    RectF cell = cells.get(i);
                    // Cell coordinates are fractions of the frame, so they must lie within 0 to 1.
                    assertTrue(cell.left >= 0f && cell.top >= 0f && cell.right <= 1f && cell.bottom <= 1f);
                    area += cell.width() * cell.height();
                    for (int j = i + 1; j < n; j++) {
                        RectF common = new RectF();
                        // Cells that only share an edge pass; any real overlap must have zero area
                        // within 1e-6.
                        if (common.setIntersect(cell, cells.get(j))) assertEquals(0f, common.width() * common.height(), 1e-6f);
                    }
                }
                // Cells that stay inside the unit square, don't overlap and total area 1 must
                // cover it, up to float tolerance.
                assertEquals(1f, area, 1e-5f);
            }
        }
        assertEquals(1, provider.getGrids(9).size());
        assertEquals(new RectF(0f, 0f, 0.5f, 0.5f), provider.getGrids(4).get(0).getCells().get(0));
    }
}
