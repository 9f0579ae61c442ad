/*
 * Drives Router with a recording Router2, so each navigation shows up as a screen name plus the
 * Project handed over. The tests follow one project from picked videos through cut, speed, tools
 * and completion, and a separate path for reverse. Finished steps are reported to showResult as
 * file paths, which the router turns into file URIs. Those URIs are given fake durations in setUp,
 * because the router measures them. Shared intents, back handling and the privacy dialog each get
 * their own test, and the dialog test uses a real host activity.
 */
package com.lordevio.ui.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.dialog.privacy.PrivacyDialog;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.SpeedType;
import com.lordevio.ui.main.MainBaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import vivi.video.camera.R;

import static org.robolectric.Shadows.shadowOf;

/** Which screen each Action and each finished Processing step leads to. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    static final Uri A = Uri.parse("file:///videos/a.mp4");
    static final Uri B = Uri.parse("file:///videos/b.mp4");

    /** Records the screen opened and the project it got. */
    static class Screens implements Router2 {
        String screen;
        Project project;

        private void open(String name, Project project) {
            this.screen = name;
            this.project = project;
        }

        @Override public void openCut(Project project) { open("cut", project); }
        @Override public void openMerge(Project project) { open("merge", project); }
        @Override public void openSpeed(Project project) { open("speed", project); }
        @Override public void openTools(Project project) { open("tools", project); }
        @Override public void openProcessing(Project project) { open("processing", project); }
        @Override public void openCompleted(Project project) { open("completed", project); }
        @Override public void openMainNav(Project project) { open("main", project); }
    }

    /**
     * An empty screen class whose only role is to carry a project into router calls.
     */
    public static class Screen extends MainBaseFragment {
    }

    /** A host with its own router that shows the dialogs the router asks for. */
    public static class PrivacyHost extends BaseActivityTest.HostActivity implements Router2 {
        /**
         * The host passes itself both as the activity and as the Router2 that receives navigation.
         */
        final Router router = new Router(this, this);

        @Override
        public Router getRouter() {
            return router;
        }

        @Override
        public void showDialog(DialogFragment dialog) {
            // The dialog is shown under the tag "privacy" so that the test can find it in the
            // fragment manager.
            dialog.show(getSupportFragmentManager(), "privacy");
        }
    }

    private final Screens screens = new Screens();
    private Router router;

    @Before
    public void setUp() {
        // Every URI the router may measure gets 4000 ms, including the file URIs that showResult
        // builds from the output paths.
        for (Uri uri : new Uri[]{A, B, Uri.fromFile(new java.io.File("/out/cut.mp4")),
                Uri.fromFile(new java.io.File("/out/speed.mp4"))}) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        }
        // The router gets a real activity but sends navigation to the recording Screens.
        router = new Router(Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get(), screens);
    }

    private Screen screen(Project project) {
        Screen screen = new Screen();
        screen.setProject(project);
        return screen;
    }

    /**
     * A screen whose project has nothing but an action, as when videos have just been picked.
     */
    private Screen on(Action action) {
        return screen(new Project(null, null, null, null, null, null, null, null, null, null, null, null, action,
                Project.Processing.None, null));
    }

    @Test
    public void pickedVideosGoToCutOrInOrderToMerge() {
        // A single pick under Slow goes to the cut screen, and the project keeps the Slow action.
        router.returnResult(on(Action.Slow), new ArrayList<>(Collections.singletonList(A)));
        assertEquals("cut", screens.screen);
        assertEquals(new SourceComposite(A), screens.project.getSources());
        assertEquals(Action.Slow, screens.project.getType());
        router.returnResult(on(Action.Merge), new ArrayList<>(Arrays.asList(B, A)));
        assertEquals("merge", screens.screen);
        // Two picks under Merge go to the merge screen; 8000 ms is the two 4000 ms clips combined.
        assertEquals(8000L, screens.project.getSources().getTotalDurationMs());
    }

    @Test
    public void aCutVideoIsProcessedFirstAndAnUncutOneSkipsIt() {
        Project picked = new Project(new SourceComposite(A), null, null, null, null, null, null, null, null, null,
                null, null, Action.Slow, Project.Processing.None, null);
        // splitAt(1000).removeAt(0) leaves the part from 1000 to 4000 ms. That differs from the
        // source, so a Cut step of 3000 ms is queued.
        router.openNext(screen(picked), new SourceComposite(A).splitAt(1000).removeAt(0));
        assertEquals("processing", screens.screen);
        assertEquals(Project.Processing.Cut, screens.project.getProcessing());
        assertEquals(3000L, screens.project.getCutProcessing().getTotalDurationMs());
        // An untrimmed clip skips processing and goes straight to the speed screen.
        router.openNext(screen(picked), new SourceComposite(A));
        assertEquals("speed", screens.screen);
    }

    @Test
    public void eachFinishedStepLeadsOn() {
        Project cut = new Project(new SourceComposite(A), null, null, null, null, null, null, null, null, null, null,
                null, Action.Slow, Project.Processing.Cut, null);
        // Finishing the cut opens the speed screen, and the cut file becomes the resolved source.
        router.showResult(screen(cut), "/out/cut.mp4");
        assertEquals("speed", screens.screen);
        assertEquals(Uri.fromFile(new java.io.File("/out/cut.mp4")), screens.project.resolveSource().getSingleUri());

        // Mask 32767 - 128 takes only the eighth argument, the speed list, from the call;
        // everything else stays as the router left it.
        Project speed = Project.copy$default(screens.project, null, null, null, null, null, null, null,
                Arrays.asList(new SpeedProperty(SpeedType.Speed, 2f, 0f, 1f, "s")), null, null, null, null, null, null,
                null, 32767 - 128);
        // With speed parts set, the next step is Speed processing.
        router.openNext(screen(speed), null);
        assertEquals("processing", screens.screen);
        assertEquals(Project.Processing.Speed, screens.project.getProcessing());
        router.showResult(screen(screens.project), "/out/speed.mp4");
        assertEquals("tools", screens.screen);

        // Mask 32767 - 8192 replaces only the processing, marking Tools as the step that just
        // finished.
        Project tools = Project.copy$default(screens.project, null, null, null, null, null, null, null, null, null,
                null, null, null, null, Project.Processing.Tools, null, 32767 - 8192);
        router.showResult(screen(tools), "/out/tools.mp4");
        assertEquals("completed", screens.screen);
    }

    @Test
    public void reverseCutsAndReversesInOneStep() {
        // Under Reverse, the whole clip is still sent to one combined CutReverse step.
        router.openNext(on(Action.Reverse), new SourceComposite(B));
        assertEquals(Project.Processing.CutReverse, screens.project.getProcessing());
        // The combined step's result skips the speed screen and goes to tools.
        router.showResult(screen(screens.project), "/out/cut.mp4");
        assertEquals("tools", screens.screen);
    }

    @Test
    public void sharedVideosOpenTheCutScreenAndBackLeavesAProject() {
        // An intent with no shared stream is not handled, so the caller keeps its normal start.
        assertFalse(router.handleDeepLink(new Intent(Intent.ACTION_MAIN)));
        assertTrue(router.handleDeepLink(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, A)));
        assertEquals("cut", screens.screen);
        assertEquals(Action.None, screens.project.getType());
        // Back from a screen with a project returns to main; a screen with no project is left to
        // default back handling.
        assertTrue(router.handleBack(on(Action.Slow)));
        assertEquals("main", screens.screen);
        assertFalse(router.handleBack(new Screen()));
    }

    @Test
    public void anEffectWaitsUntilThePrivacyTermsAreAccepted() {
        PrivacyHost host = Robolectric.buildActivity(PrivacyHost.class).setup().get();
        // The counter is an array so that the lambdas can change it.
        int[] runs = {0};
        host.router.pickVideo(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        // The main looper is run so that the dialog is shown, and the first effect must still not
        // have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);
        PrivacyDialog dialog = (PrivacyDialog) host.getSupportFragmentManager().findFragmentByTag("privacy");
        // Accepting runs the waiting effect once.
        dialog.findCachedView(R.id.accept).performClick();
        assertEquals(1, runs[0]);
        // After acceptance, the effect runs at once with no dialog.
        host.router.pickVideo(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        assertEquals(2, runs[0]);
    }
}
