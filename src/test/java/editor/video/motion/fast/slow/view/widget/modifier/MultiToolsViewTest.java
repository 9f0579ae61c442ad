/*
 * Inflates the multi tools screen under the app theme and finds each list three ways: through the
 * screen, through multiTools and through the tabs view. findViewById searches only a view and its
 * descendants, so matching instances prove that one list sits inside both. A tap on the frames tab
 * must then show the frame list and remove the filter list with GONE.
 */
package editor.video.motion.fast.slow.view.widget.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.view.widget.MultiToolsRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vivi.video.camera.R;

/** The multi tools screen: the filter and frame lists that its tabs switch are the ones MultiToolsView attaches to its manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MultiToolsViewTest {

    @Test
    public void theTabsSwitchTheListsThatMultiToolsViewAttaches() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With a null parent no layout params are applied to the root, which the lookups here do
        // not need.
        View screen = LayoutInflater.from(context).inflate(R.layout.fragment_multi_tools, null);
        View multiTools = screen.findViewById(R.id.multiTools);
        View tabs = screen.findViewById(R.id.tabsMultiTools);
        for (int id : new int[]{R.id.toolsFilters, R.id.toolsFrames}) {
            View list = screen.findViewById(id);
            assertTrue(list instanceof MultiToolsRecyclerView);
            assertSame(list, multiTools.findViewById(id));
            assertSame(list, tabs.findViewById(id));
        }
        tabs.findViewById(R.id.tabFrames).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolsFrames).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.toolsFilters).getVisibility());
    }
}
