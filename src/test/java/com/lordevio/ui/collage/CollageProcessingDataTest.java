/*
 * Builds a CollageView with a two-cell grid, one video and one image, corner and spacing factors
 * and a gradient background. It lays the view out at 720 by 720 and checks that
 * buildProcessingData maps all of this into a 1440 output frame. Every expected bound, offset and
 * radius is the view value doubled, and the spacing term s depends on the display width.
 */
package com.lordevio.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.lordevio.ui.collage.enums.CollageGradientType;
import com.lordevio.ui.collage.processing.CollageItem;
import com.lordevio.ui.collage.processing.CollageProcessingData;
import com.lordevio.ui.collage.provider.GridProvider;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A laid-out collage maps its cells, radius, spacing and background into the 1440 frame. */
@RunWith(RobolectricTestRunner.class)
public class CollageProcessingDataTest {

    @Test
    public void collageBuildsProcessingData() {
        Context context = RuntimeEnvironment.getApplication();
        CollageView view = new CollageView(context, null);
        MediaItem video = new MediaItem(Uri.parse("file:///clip.mp4"), 3000L, MediaType.Video);
        MediaItem image = new MediaItem(Uri.parse("file:///photo.jpg"), 0L, MediaType.Image);
        // The first cell gets a scale and an offset so the test can check that both carry over
        // into its CollageItem.
        CellModel first = new CellModel(null, video, null, 0f, 0f, 0f, 61);
        first.setScale(2f);
        first.setOffsetX(10.7f);
        CellModel second = new CellModel(null, image, null, 0f, 0f, 0f, 61);
        // This is the first layout offered for two cells; the bounds below show that it splits the
        // frame into a left half and a right half.
        view.setGrid(new GridProvider(context).getGrids(2).get(0));
        view.setCells(Arrays.asList(first, second));
        view.setCornerRadiusFactor(0.5f);
        view.setSpacingFactor(0.5f);
        view.setCollageBackground(CollageGradientType.SKY);
        // An exact 720 spec on both axes fixes the view size, whatever the parent would allow.
        int size = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 720, 720);

        CollageProcessingData data = view.buildProcessingData();
        // s is the expected spacing in output pixels: the display width over 16, times the 0.5
        // spacing factor. For example, a 320 px wide display gives 320 / 16 × 0.5 = 10.
        float s = context.getResources().getDisplayMetrics().widthPixels / 16f * 0.5f;
        assertEquals(2, data.getItems().size());
        CollageItem left = data.getItems().get(0);
        CollageItem right = data.getItems().get(1);
        assertSame(video, left.getItem());
        // Outer edges are inset by 2s and the shared seam by s on each side, so the gap between
        // the cells, 2s, equals the outer margin.
        assertEquals(new RectF(2 * s, 2 * s, 720 - s, 1440 - 2 * s), left.getBound());
        assertEquals(new RectF(720 + s, 2 * s, 1440 - 2 * s, 1440 - 2 * s), right.getBound());
        assertEquals(2f, left.getScale(), 0f);
        // 10.7 view pixels doubled is 21.4, reported as the whole number 21.
        assertEquals(21, left.getOffsetX());
        // Corners: half the smallest cell side, times the factor, in output pixels
        assertEquals(Math.min(360 - 1.5f * s, 720 - 2 * s) / 2 * 0.5f * 2, data.getScale(), 1e-3f);
        // Spacing is carried as the raw factor, not converted to pixels.
        assertEquals(0.5f, data.getSpacing(), 0f);
        assertSame(CollageGradientType.SKY, data.getBackground().getBackground());
        // The expected 1440 matches the output frame that the bounds above span.
        assertEquals(1440, data.getOffsetX());
        assertEquals(2, view.getCellViews().size());
    }
}
