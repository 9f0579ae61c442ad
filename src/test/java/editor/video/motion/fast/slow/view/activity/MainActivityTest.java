package editor.video.motion.fast.slow.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.view.fragment.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Program B starts: the manifest's application is program A's, so program B's own App is given
 * here, as its own manifest would. The build's flavour (vivi, the slow-motion app) opens the video
 * picker first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityTest {

    @Test
    public void startsOnTheFlavoursFirstScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(screen), screen instanceof VideosFragment);
        assertNotNull(activity.getRouter());
        assertNotNull(activity.getSupportActionBar());
    }
}
