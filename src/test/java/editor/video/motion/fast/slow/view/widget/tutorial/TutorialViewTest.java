/*
 * Checks two tutorial flows against the preferences of the App application, where a finished
 * tutorial's key reads false. TutorialView is built alone and stepped by taps, with the speed step
 * handing over to the moment step. The multi speed tutorial is inflated into the container of its
 * own screen, so it works on that screen's views. The main looper is idled where a call may post
 * work, so the checks see its outcome.
 */
package editor.video.motion.fast.slow.view.widget.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.view.widget.TutorialView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vivi.video.camera.R;

/** The tutorials over the edit and multi speed screens: each tap moves on, and a finished one is not shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TutorialViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private String title(View view) {
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theSpeedTutorialLeadsToTheMomentTutorialThenCloses() {
        TutorialView view = new TutorialView(context);
        // Slow selects the speed step, which shows speedPreview with a max the view sets to 90.
        view.setTutorial(TutorialView.SPEED, ActionType.Slow);
        assertEquals(context.getString(R.string.tutorial_title_speed), title(view));
        SeekBar speed = view.findViewById(R.id.speedPreview);
        assertEquals(View.VISIBLE, speed.getVisibility());
        assertEquals(90, speed.getMax());

        // A tap on the view itself moves on: SPEED is cleared and MOMENT set, the preview goes
        // INVISIBLE, and the view stays.
        view.performClick();
        assertFalse(App.Companion.preferences().hasTutorial(TutorialView.SPEED));
        assertTrue(App.Companion.preferences().hasTutorial(TutorialView.MOMENT));
        assertEquals(context.getString(R.string.tutorial_title_moment), title(view));
        assertEquals(View.INVISIBLE, speed.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // The moment step closes through wrapperClick, which clears MOMENT and removes the view
        // with GONE.
        view.findViewById(R.id.wrapperClick).performClick();
        assertFalse(App.Companion.preferences().hasTutorial(TutorialView.MOMENT));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void theMultiSpeedTutorialOverItsScreenShowsTheButtonsThenTheEraserThenCloses() {
        View screen = LayoutInflater.from(context).inflate(R.layout.fragment_multi_speed, null);
        ViewGroup container = screen.findViewById(R.id.container);
        // Both lookups give one view, so progress lies inside multiSpeed.
        assertSame(screen.findViewById(R.id.progress), screen.findViewById(R.id.multiSpeed).findViewById(R.id.progress));
        // attachToRoot adds the tutorial to container and returns container, so the tutorial is
        // found by id.
        LayoutInflater.from(context).inflate(R.layout.layout_tutorial_multi_speed, container, true);
        MultiSpeedTutorialView tutorial = container.findViewById(R.id.tutorial);
        tutorial.initViews(Uri.fromFile(new File("clip.mp4")));
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = container.findViewById(R.id.tutorialText1);
        assertEquals(context.getString(R.string.effect_tutorial_hold), first.getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.arrow).getVisibility());

        tutorial.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.effect_tutorial_hold_eraser), first.getText().toString());
        // After the first tap the key still reads true, so the tutorial is not finished yet. The
        // second tap clears it at once and needs no idle.
        assertTrue(App.Companion.preferences().hasTutorial(MultiSpeedTutorialView.MULTI_SPEED_TUTORIAL_KEY));

        tutorial.performClick();
        assertFalse(App.Companion.preferences().hasTutorial(MultiSpeedTutorialView.MULTI_SPEED_TUTORIAL_KEY));
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        // Closing hides the screen's thumbnail as well as the tutorial and its text.
        assertEquals(View.GONE, container.findViewById(R.id.thumbnail).getVisibility());
    }
}
