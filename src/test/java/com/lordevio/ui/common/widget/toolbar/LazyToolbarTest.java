/*
 * Builds a LazyToolbar from an attribute set carrying a title and a search hint. It checks that
 * the title is shown and that opening search hides the title and shows the hint. It checks that
 * submitting closes search, brings the title back and clears the field, and that back finishes the
 * host activity. A listener records events in order, so the final check proves each one fired once
 * and in sequence.
 */
package com.lordevio.ui.common.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lordevio.ui.base.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/** The toolbar's title attribute, back button and search field. */
@RunWith(RobolectricTestRunner.class)
public class LazyToolbarTest {

    @Test
    public void titleBackAndSearch() {
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        // The attributes go to the constructor just as an inflated layout would pass them.
        LazyToolbar toolbar = new LazyToolbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toolbarTitle, "Gallery").addAttribute(R.attr.searchHint, "Find").build());
        assertEquals("Gallery", ((TextView) toolbar.findCachedView(R.id.title)).getText().toString());

        final List<String> events = new ArrayList<>();
        toolbar.setListener(new LazyToolbar.SearchListener() {
            @Override public void onSearchOpened() { events.add("opened"); }
            @Override public void onSearchSubmitted(CharSequence query) { events.add("submitted " + query); }
        });
        // This call is expected to fire onSearchOpened, which the final event list confirms.
        toolbar.showSearch();
        assertTrue(LazyToolbar.isSearchOpen(toolbar));
        assertEquals(View.GONE, toolbar.findCachedView(R.id.title).getVisibility());
        assertEquals("Find", toolbar.getSearchEdit().getHint().toString());
        toolbar.getSearchEdit().setText("rain");
        // The field's text is submitted directly through the static entry rather than by an editor
        // action.
        LazyToolbar.submitSearch(toolbar, toolbar.getSearchEdit().getText().toString());
        assertFalse(LazyToolbar.isSearchOpen(toolbar));
        assertEquals(View.VISIBLE, toolbar.findCachedView(R.id.title).getVisibility());
        // The field is emptied after submitting, so the next search starts blank.
        assertEquals("", toolbar.getSearchEdit().getText().toString());

        toolbar.findCachedView(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Exactly two events, in this order; no repeat and no extra callback.
        assertEquals("[opened, submitted rain]", events.toString());
    }
}
