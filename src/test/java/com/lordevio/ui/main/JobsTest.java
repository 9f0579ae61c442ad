/*
 * Drives each job of MainActivity end to end under Robolectric with native graphics. Real ffmpeg
 * and ffprobe processes make the input clips and check the finished files. A job runs pick, then
 * its own screens, then next, then process, which runs the started CommandIntentService on the
 * test thread, then finish through the tools editor where the job leads there, and finally result.
 * Every wait goes through await, which advances the main looper, sleeps so other threads can work,
 * and registers each new mp4 with ShadowMediaMetadataRetriever, since that shadow knows only the
 * facts it is given. The seen set records which files are already registered, across all the waits
 * of one test.
 */
package com.lordevio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordevio.core.ffmpeg.service.CommandIntentService;
import com.lordevio.core.items.Filter;
import com.lordevio.ui.collage.CollageFragment;
import com.lordevio.ui.collage.CollageGalleryFragment;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.cut.CutFragment;
import com.lordevio.ui.cut.widget.CutSeekView;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.gallery.GalleryFragment;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.merge.MergeFragment;
import com.lordevio.ui.processing.ProcessingFragment;
import com.lordevio.ui.result.CompletedFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.speed.SpeedFragment;
import com.lordevio.ui.speed.widget.picker.ValuesPickerView;
import com.lordevio.ui.stopmo.StopMotionFragment;
import com.lordevio.ui.tools.ToolsFragment;

import editor.video.motion.fast.slow.core.storage.Directory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivi.video.camera.R;

/**
 * Each job of program A from its start: its own screens, the processing screen (its started
 * service run here), the tools editor where the job leads there, and the result screen's file,
 * read with ffprobe. The platform's media facts are each file's as ffprobe reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    private MainActivity activity;
    /**
     * Keys are the path followed by the length, so a file that has grown since it was last
     * registered is probed and registered again.
     */
    private final Set<String> seen = new HashSet<>();

    @Before
    public void start() {
        // Camera and microphone are granted before the activity is set up; stopMotion opens the
        // camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cutAPickedVideo() {
        File clip = clip("a.mp4", 2);
        CutFragment cut = pick(Action.None, CutFragment.class, clip);
        PlayerEngine player = ((SurfacePlayerView) cut.findCachedView(R.id.player)).getPlayer();
        // The seek waits for a ready player, and the cut waits until the position reads exactly
        // 1000 ms, so the cut happens at one second.
        await(player::isReady);
        player.seekToPosition(1000L);
        await(() -> player.getCurrentPosition() == 1000L);
        cut.findCachedView(R.id.cut).performClick();
        // The first part's marker tapped: that part is cut out.
        ((CutSeekView) cut.findCachedView(R.id.seek)).getSelectionListener()
                .invoke(new Frame(Uri.fromFile(clip), 0, 0, 1000, 8, 0, false, true));
        next(cut);
        process();
        // Two seconds less the one-second first part leaves about one second.
        assertEquals(1.0, duration(finish()), 0.35);
    }

    @Test
    public void mergeTwoClips() {
        // Clips of 2 s and 1 s merged give about 3 s.
        next(pick(Action.Merge, MergeFragment.class, clip("a.mp4", 2), clip("b.mp4", 1)));
        process();
        assertEquals(3.0, duration(finish()), 0.35);
    }

    @Test
    public void changeSpeed() {
        next(pick(Action.SlowFast, CutFragment.class, clip("a.mp4", 4)));
        SpeedFragment speed = screen(SpeedFragment.class);
        // A part at the start, played at half speed: 0.8 s become 1.6 s.
        ValuesPickerView slow = speed.requireView().findViewById(R.id.slow);
        slow.getValueListener().invoke(-2f);
        slow.getOnScrollFinished().invoke();
        next(speed);
        process();
        // 4 s, less the 0.8 s part, plus its 1.6 s slowed copy: 4 - 0.8 + 1.6 = 4.8 s.
        assertEquals(4.8, duration(finish()), 0.35);
    }

    @Test
    public void reverse() {
        // Black fading to white: the reversed clip starts white.
        next(pick(Action.Reverse, CutFragment.class, clip("a.mp4", 2, "color=c=white:s=160x120:r=10:d=2,fade=in:0:20")));
        process();
        File reversed = finish();
        assertEquals(2.0, duration(reversed), 0.35);
        // The mean grey of the middle at 0.1 s, on the 0 to 255 scale, must be light.
        assertTrue(brightness(reversed, 0.1) > 150);
    }

    @Test
    public void stopMotion() {
        // Stop motion opens straight on its camera screen, with no gallery pick.
        activity.openByAction(new Project(), Action.StopMotion);
        StopMotionFragment camera = screen(StopMotionFragment.class);
        // Runs the main looper for a second of its clock before the captures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.startCamera();
        camera.startCamera();
        camera.onStopCapture();
        // The test expects one stored frame per startCamera call, two in all.
        assertEquals(2, Directory.Stop.storage().size());
        next(camera);
        process();
        assertTrue(duration(finish()) > 0);
    }

    @Test
    public void collage() {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // A single white 80x80 frame, saved as the collage's image cell.
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=white:s=80x80", "-frames:v", "1", photo.getPath());
        activity.openByAction(new Project(), Action.Collage);
        CollageGalleryFragment gallery = screen(CollageGalleryFragment.class);
        // The collage state goes to the router directly, skipping the pick in the collage gallery.
        // It holds a 2 s video cell and the image cell.
        activity.getRouter().openCollage(gallery, new CollageState(new ArrayList<>(Arrays.asList(
                new CellModel(null, new MediaItem(Uri.fromFile(clip("a.mp4", 2)), 2000, MediaType.Video), null, 0f, 0f, 0f, 61),
                new CellModel(null, new MediaItem(Uri.fromFile(photo), 0, MediaType.Image), null, 0f, 0f, 0f, 61))),
                null, null, 0f, 0f, false, true, 60));
        CollageFragment collage = screen(CollageFragment.class);
        // Waits until the view's cell views match the state before next is pressed.
        await(((CollageView) collage.findCachedView(R.id.collage))::hasMatchingCellViews);
        next(collage);
        process();
        // The collage reaches the result screen without the tools editor, so result() is read
        // directly. The result is about 2 s, the video cell's length.
        assertEquals(2.0, duration(result()), 0.35);
    }

    @Test
    public void toolsWithAFilter() {
        // The music job leads from the cut screen to the tools editor.
        next(pick(Action.Music, CutFragment.class, clip("a.mp4", 2)));
        View tools = screen(ToolsFragment.class).requireView();
        tools.findViewById(R.id.filters).performClick();
        idle();
        View list = tools.findViewById(R.id.itemsBottom).findViewById(R.id.filtersPanel);
        // Measured and laid out 4000 px wide so that the item at Filter1's ordinal is laid out as
        // a child. getChildAt uses that ordinal as the child index, so the panel's children must
        // follow Filter's order.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 400);
        ((android.view.ViewGroup) list).getChildAt(Filter.Filter1.ordinal()).performClick();
        idle();
        // Confirms the panel while the tools editor stays current; finish() then presses the
        // editor's own next and processes.
        tools.findViewById(R.id.itemsBottom).findViewById(R.id.done).performClick();
        File out = finish();
        assertEquals(2.0, duration(out), 0.35);
        // The finished project keeps Filter1 as its first tools filter.
        assertEquals(Filter.Filter1, ((CompletedFragment) activity.getCurrentFragment()).getProject().getToolsProcessing().getFilters().get(0).getKey());
        // "more" shares the result through the chooser, as the file provider's stream.
        activity.getCurrentFragment().requireView().findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file arrives as EXTRA_STREAM of the intent wrapped in the chooser.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("vivi.video.camera", stream.getAuthority());
        // The path is the failure message; only the file name at its end is compared.
        assertTrue(stream.getPath(), stream.getPath().endsWith(out.getName()));
    }

    // --- the screens as the program joins them

    /** The job's gallery, the clips picked in it, and the screen they open. */
    private <T extends Fragment> T pick(Action action, Class<T> next, File... clips) {
        activity.openByAction(new Project(), action);
        // Lets the gallery come up before its result is returned.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Uri> uris = new ArrayList<>();
        for (File clip : clips) uris.add(Uri.fromFile(clip));
        // Hands the uris to the router as the gallery's result, and then waits for the screen of
        // type next.
        activity.getRouter().returnResult(screen(GalleryFragment.class), uris);
        return screen(next);
    }

    private static void next(Fragment screen) {
        screen.requireView().findViewById(R.id.actionNext).performClick();
    }

    /** The processing screen's started command, run as the service runs it, until the screen leaves. */
    private void process() {
        screen(ProcessingFragment.class);
        // Polls with peek, which leaves the intent queued. get then takes it, so a later process()
        // sees only the next start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The command runs synchronously on the test thread through handleIntent, not on a service
        // worker.
        Robolectric.buildIntentService(CommandIntentService.class, intent).create().handleIntent();
        // Waits until the app leaves the processing screen.
        await(() -> !(activity.getCurrentFragment() instanceof ProcessingFragment));
    }

    /** The tools editor's done, its processing, and the result. */
    private File finish() {
        next(screen(ToolsFragment.class));
        process();
        return result();
    }

    /** The result screen's file: a video that ffprobe reads. */
    private File result() {
        File file = new File(CompletedFragment.getResultUri(screen(CompletedFragment.class)).getPath());
        // probe joins one codec_type per stream with commas, e.g. "video,audio", so the first
        // stream must be video.
        assertTrue(probe(file, "stream=codec_type").startsWith("video"));
        return file;
    }

    private <T extends Fragment> T screen(Class<T> type) {
        // Also waits for the view, so callers can look up its children at once.
        await(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
        return type.cast(activity.getCurrentFragment());
    }

    /** Runs the main looper until the condition holds, a minute at most, telling the platform of each finished video. */
    private void await(BooleanSupplier condition) {
        // A wall-clock deadline of 60 s, checked after each round.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Files are registered before each idle, so an output written during one round is
            // known to the shadow retriever in the next.
            registerFinished(Directory.Lordevio.dir());
            registerFinished(Directory.Public.dir());
            idle();
        }
        // The failure message names the screen the wait ended on.
        assertTrue("stopped on " + activity.getCurrentFragment(), condition.getAsBoolean());
    }

    private void registerFinished(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a directory that does not exist yet, and that directory is
        // skipped.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) registerFinished(f);
            else if (f.getName().endsWith(".mp4") && !seen.contains(f.getPath() + f.length()) && register(f)) seen.add(f.getPath() + f.length());
        }
    }

    private static void idle() {
        // Advances 10 ms of looper time plus 10 ms of real sleep, so work on other threads moves
        // on between looper steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interruption fails the test.
            throw new AssertionError(e);
        }
    }

    // --- clips and probes

    /** A test pattern with a tone, made with ffmpeg. */
    private static File clip(String name, int seconds) {
        // A 160x120 pattern at 10 frames a second for the given number of seconds.
        return clip(name, seconds, "testsrc=size=160x120:rate=10:duration=" + seconds);
    }

    private static File clip(String name, int seconds, String video) {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 440 Hz sine of the same length is the AAC audio track. -g 10 puts a keyframe every 10
        // frames, one per second at rate 10, and -y overwrites a file of the same name.
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", video,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac",
                "-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-pix_fmt", "yuv420p", out.getPath());
        // Registered at once, so the shadow retriever can answer for the clip.
        register(out);
        return out;
    }

    /** Tells MediaMetadataRetriever the file's facts, by path and by uri. */
    private static boolean register(File f) {
        String facts;
        try {
            // default=nw=1 prints bare key=value lines, such as duration=2.000000, width=160 and
            // height=120.
            facts = sh("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height", "-of", "default=nw=1", f.getPath());
        } catch (AssertionError e) {
            // sh turns any failure into an AssertionError, so a file ffprobe cannot read returns
            // false here.
            return false;
        }
        Matcher d = Pattern.compile("duration=([\\d.]+)").matcher(facts);
        // Only the format duration is requested, so the first duration= is the container's. width
        // and height must be adjacent, as in a video stream's entries.
        Matcher w = Pattern.compile("width=(\\d+)\\s+height=(\\d+)").matcher(facts);
        if (!d.find()) return false;
        boolean sized = w.find();
        // Both keys are registered because a data source may be set either by path or by uri
        // string.
        for (String key : new String[]{f.getPath(), Uri.fromFile(f).toString()}) {
            // Seconds become rounded ms: 2.000000 gives 2000.
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(d.group(1)) * 1000)));
            if (facts.contains("codec_type=audio")) ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            // Without a video size, as for an audio-only file, only the duration and audio keys
            // are set.
            if (!sized) continue;
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w.group(1));
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, w.group(2));
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        return true;
    }

    private static double duration(File f) {
        // csv=p=0 prints the bare value, e.g. 2.000000.
        return Double.parseDouble(probe(f, "format=duration"));
    }

    /** The mean grey (0-255) of the frame's middle at the second. */
    private static int brightness(File f, double second) {
        // crop=40:30:60:45 takes the 40x30 centre of a 160x120 frame, and scale=1:1 averages it to
        // one pixel. gray rawvideo writes that pixel as a single byte, and ISO-8859-1 maps the
        // byte to a char of the same value, 0 to 255.
        return sh("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", f.getPath(), "-vf", "crop=40:30:60:45,scale=1:1",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").charAt(0);
    }

    private static String probe(File f, String entries) {
        // Each output line is one value; after the trim, the lines are joined with commas.
        return sh("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f.getPath()).trim().replace("\n", ",");
    }

    private static String sh(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).start();
            // Stdout is read to its end before waitFor. A non-zero exit fails with the command
            // line and its stderr.
            String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + "\n" + new String(p.getErrorStream().readAllBytes()));
            return out;
        } catch (Exception e) {
            // Any checked or runtime exception becomes an AssertionError. The AssertionError
            // thrown above is an Error, so it passes through unwrapped, and register relies on
            // catching it.
            throw new AssertionError(e);
        }
    }
}
