/*
 * Runs real ffmpeg and ffprobe processes on the test machine to make the input clips and check the
 * results, while the app's processing path runs under Robolectric. start resets the shared
 * processor, attaches this test as the presenter's view and starts the job. handle then runs the
 * started service intent on the test thread. await and idle step the main looper one task at a
 * time, and on every pass they register each finished .mp4 in the output folders with
 * ShadowMediaMetadataRetriever, so metadata reads during the job see real durations and sizes. The
 * view callbacks store the outcome in output, error and cancelled, which the tests assert.
 */
package com.lordevio.core.ffmpeg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.lordevio.core.ffmpeg.entity.Transition;
import com.lordevio.ui.App;
import com.lordevio.ui.collage.processing.CollageItem;
import com.lordevio.ui.collage.processing.CollageProcessingData;
import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.ColorAdjustProperty;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.SpeedType;
import com.lordevio.ui.edit.player.property.TextProperty;
import com.lordevio.ui.edit.player.property.ToolsProcessingData;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.processing.presenter.ProcessingPresenter;
import com.lordevio.ui.processing.presenter.ProcessingView;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Project.Processing;
import com.lordevio.ui.tools.editor.widget.text.Style;

import editor.video.motion.fast.slow.core.storage.Directory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each processing kind run as the processing screen runs it (the presenter, the started service,
 * the broadcasts back) on small clips made with ffmpeg, the result read with ffprobe. The platform's
 * media facts are what the test registers: each finished file as ffprobe reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommandIntentServiceTest implements ProcessingView {
    /**
     * The path from onSuccess; run clears it before each job, and await stops once it is set.
     */
    private String output;
    /**
     * The code from onError; run does not clear it, so the failure test resets it by hand before
     * its second job.
     */
    private Integer error;
    private boolean cancelled;
    /**
     * Keys are the path plus the length: "/c/out.mp4" at 2048 bytes gives "/c/out.mp42048". A file
     * whose size changes is therefore registered again.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void cutMergeSpeedAndReverseGiveTheirClips() {
        // a is 3 s at 160x120 with audio; b is 1 s at 320x240 with no audio.
        File a = clip("a.mp4", 3, true, "160x120");
        File b = clip("b.mp4", 1, false, "320x240");
        // Keeping 1000 to 2500 ms of a must give about 1.5 s; every duration check allows 0.35 s
        // either way.
        File cut = run(project(Processing.Cut, null, composite(segment(a, 1000, 2500)), null, null));
        assertEquals(1.5, duration(cut), 0.35);
        // probe joins ffprobe's lines with commas, so one video and one audio stream read
        // "video,audio".
        assertEquals("video,audio", probe(cut, "stream=codec_type"));

        File merged = run(project(Processing.Merge, null, composite(segment(a, 0, 2000), segment(b, 0, 1000)), null, null));
        // 2 s of a plus 1 s of b; the size check shows the result keeps a's 160x120 even though b
        // is larger.
        assertEquals(3.0, duration(merged), 0.35);
        assertEquals("160,120", size(merged));

        List<SpeedProperty> speeds = Collections.singletonList(new SpeedProperty(SpeedType.Speed, 2f, 0.5f, 1f, "s"));
        File fast = run(project(Processing.Speed, composite(a), null, speeds, null));
        // 2.25 s from the 3 s clip matches half of it at normal pace and half at double speed: 1.5
        // + 0.75.
        assertEquals(2.25, duration(fast), 0.35);

        File reversed = run(project(Processing.Reverse, composite(a), null, null, null));
        // Reversing keeps the full 3 s.
        assertEquals(3.0, duration(reversed), 0.35);
        File cutReversed = run(project(Processing.CutReverse, null, composite(segment(a, 0, 1500), segment(b, 0, 1000)), null, null));
        // 1.5 s of a plus 1 s of b; the result still has an audio stream even though b has none.
        assertEquals(2.5, duration(cutReversed), 0.35);
        assertEquals("video,audio", probe(cutReversed, "stream=codec_type"));
    }

    @Test
    public void toolsStopMotionAndCollage() {
        // The last argument replaces the test pattern with plain black: 2 s at 10 fps.
        File black = clip("black.mp4", 2, true, "160x120", "color=c=black:s=160x120:r=10:d=2");
        // A null size adds no video input, so this is a 3 s audio-only AAC file.
        File tone = clip("tone.m4a", 3, true, null);
        Bitmap text = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(text).drawColor(Color.WHITE);
        // A white bitmap cached under "t", the same key given to the text layer below.
        App.bitmapCache().put("t", text);
        ToolsProcessingData data = new ToolsProcessingData(new ColorAdjustProperty(0f, 1f, 1f, "c"),
                new ArrayList<>(), new ArrayList<>(),
                Collections.singletonList(new TrackProperty(Uri.fromFile(tone), "tone", 0f, 1f, 1f, false, 1f, 0f, 1f, 0f, 1f, "k")),
                Collections.singletonList(new TextProperty("hi", new Style(), 0.5f, 1f, "t", 0f, 0f, 1f, 1f, 1f, 0f, 0f)),
                new ArrayList<>(), false, true, 160, 120);
        File tools = run(project(Processing.Tools, composite(black), null, null, data));
        assertEquals(2.0, duration(tools), 0.35);
        assertEquals("video,audio", probe(tools, "stream=codec_type"));
        // The top-left corner must be near white at 1.5 s but still black at 0.3 s, so the white
        // layer covers the frame only some time after the start.
        assertTrue(brightness(tools, 1.5) > 200);
        assertTrue(brightness(tools, 0.3) < 60);

        // Three grey 160x120 frames, 1.jpg to 3.jpg, go into the stop-motion folder; the project
        // below carries no sources, so the frames can come only from there.
        File frames = Directory.Stop.dir();
        for (int i = 1; i <= 3; i++) sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:s=160x120", "-frames:v", "1", new File(frames, i + ".jpg").getPath());
        File stop = run(project(Processing.StopMotion, null, null, null, null));
        // Only a video stream is expected.
        assertEquals("video", probe(stop, "stream=codec_type"));

        File photo = new File(App.context().getCacheDir(), "p.png");
        // An 80x80 white picture for the second collage cell.
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=white:s=80x80", "-frames:v", "1", photo.getPath());
        // The left cell, 0 to 160, holds the black video; the right cell, 160 to 320, holds the
        // photo.
        List<CollageItem> cells = Arrays.asList(
                new CollageItem(new MediaItem(Uri.fromFile(black), 2000, MediaType.Video), new RectF(0, 0, 160, 160), 1f, 0, 0),
                new CollageItem(new MediaItem(Uri.fromFile(photo), 0, MediaType.Image), new RectF(160, 0, 320, 160), 1f, 0, 0));
        CollageProcessingData grid = new CollageProcessingData(cells, false, 20f, 0f, new CollageBackground(Color.RED, null, null, 0), 320, 160);
        // Built directly, because the project helper has no argument for collage data.
        Project collage = new Project(null, null, null, null, grid, null, null, null, null, null, null, null, Action.Collage, Processing.Collage, null);
        File made = run(collage);
        assertEquals("320,160", size(made));
        // The video cell sets the length: 2 s.
        assertEquals(2.0, duration(made), 0.35);
        // A 20x20 crop at (240, 70) lies in the right cell and must be white; one at (70, 70) lies
        // in the left cell and must be black.
        assertTrue(brightness(made, 1.0, "20:20:240:70") > 200);
        assertTrue(brightness(made, 1.0, "20:20:70:70") < 60);
    }

    /**
     * Covers both ways a job ends without a result: a failing ffmpeg step and a cancel.
     */
    @Test
    public void aFailedStepReportsItsErrorAndAKillStopsTheStep() {
        File broken = new File(App.context().getCacheDir(), "broken.mp4");
        // A text file named .mp4. The faked 2000 ms duration lets metadata reads see a 2 s clip
        // that ffmpeg cannot decode.
        sh("sh", "-c", "echo nothing > " + broken.getPath());
        ShadowMediaMetadataRetriever.addMetadata(broken.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Uses start and await rather than run, because run requires a result.
        start(project(Processing.Reverse, null, composite(segment(broken, 0, 2000)), null, null));
        await();
        assertNull(output);
        // The failure arrives as the error_unknown string id.
        assertEquals(vivi.video.camera.R.string.error_unknown, (int) error);

        // Cleared so the cancel case below can check that no error follows.
        error = null;
        File a = clip("long.mp4", 30, true, "320x240");
        ProcessingPresenter presenter = start(project(Processing.Reverse, composite(a), null, null, null));
        presenter.cancel();
        // Runs the next started service intent, which the cancel is expected to have sent.
        handle();
        // Steps the looper for 1.5 s so that any late broadcast arrives before the checks.
        idle(1500);
        assertTrue(cancelled);
        // After the kill, the shared processor holds no state.
        assertNull(App.component().processor().state());
        assertNull(output);
        assertNull(error);
    }

    // --- the job as the screen runs it

    private File run(Project project) {
        // Only output is cleared; a leftover error would end await at once.
        output = null;
        start(project);
        await();
        // On timeout both fields are null, and the message reads "failed: null".
        assertNotNull("failed: " + error, output);
        return new File(output);
    }

    private ProcessingPresenter start(Project project) {
        // The processor is shared across jobs, so the previous job's state is dropped first.
        App.component().processor().reset();
        ProcessingPresenter presenter = new ProcessingPresenter(RuntimeEnvironment.getApplication());
        presenter.attach(this);
        presenter.start(System.nanoTime(), project);
        handle();
        return presenter;
    }

    private void handle() {
        // Takes the intent the presenter just started; under Robolectric nothing runs it unless
        // the test does.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Creates the IntentService and runs handleIntent on the test thread.
        Robolectric.buildIntentService(CommandIntentService.class, intent).create().handleIntent();
        // Runs whatever the service posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private CommandIntentServiceTest await() {
        // Two minutes at most; the loop ends as soon as either callback has fired.
        long end = System.currentTimeMillis() + 120_000;
        while (output == null && error == null && System.currentTimeMillis() < end) idle(10);
        return this;
    }

    private void idle(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms;
        // Each pass registers new output files before the next task runs, so a task that reads
        // metadata finds them; when the looper is idle, the pass sleeps 10 ms instead.
        while (System.currentTimeMillis() < end) {
            registerFinished(Directory.Lordevio.dir());
            registerFinished(Directory.Public.dir());
            if (looper.isIdle()) sleep(); else looper.runOneTask();
        }
    }

    private void registerFinished(File dir) {
        // listFiles gives null for a missing folder, which is then skipped.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Subfolders are searched too. A file ffprobe cannot read yet, such as one still being
            // written, is not marked seen and is tried again on the next pass.
            if (f.isDirectory()) registerFinished(f);
            else if (f.getName().endsWith(".mp4") && !seen.contains(f.getPath() + f.length()) && register(f)) seen.add(f.getPath() + f.length());
        }
    }

    @Override
    public void onProgress(int progress, int part, int parts) {
    }

    @Override
    public void onError(int code) {
        error = code;
    }

    @Override
    public void onSuccess(String path) {
        output = path;
    }

    @Override
    public void requestCancel() {
        cancelled = true;
    }

    // --- projects as the router makes them

    private static Project project(Processing kind, SourceComposite sources, SourceComposite cut, List<SpeedProperty> speeds, ToolsProcessingData tools) {
        // Action.None with the given job kind; the four given arguments fill their own slots, and
        // every other slot stays null.
        return new Project(sources, null, cut, null, null, null, null, speeds, null, tools, null, null, Action.None, kind, null);
    }

    private static SourceComposite composite(File f) {
        // The whole clip, with its length from ffprobe in milliseconds: 3.0 s gives 0 to 3000.
        return composite(segment(f, 0, (long) (duration(f) * 1000)));
    }

    private static SourceComposite composite(Segment... segments) {
        return new SourceComposite(new ArrayList<>(Arrays.asList(segments)));
    }

    private static Segment segment(File f, long start, long end) {
        // Segments join with no transition.
        return new Segment(new Source(Uri.fromFile(f)), start, end, Transition.NONE);
    }

    // --- clips and probes

    private static File clip(String name, int seconds, boolean audio, String size, String... video) {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        // Without a custom source a test pattern is made: size "160x120" and 3 s give
        // "testsrc=size=160x120:rate=10:duration=3".
        if (size != null) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", video.length > 0 ? video[0] : "testsrc=size=" + size + ":rate=10:duration=" + seconds));
        // A 440 Hz sine of the same length, encoded as AAC.
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        // -g 10 puts a keyframe every 10 frames, one per second at 10 fps.
        if (size != null) cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-pix_fmt", "yuv420p"));
        cmd.add(out.getPath());
        sh(cmd.toArray(new String[0]));
        // Registered so the app's metadata reads see this input.
        register(out);
        return out;
    }

    private static boolean register(File f) {
        String facts;
        try {
            // With default=nw=1, ffprobe prints bare lines such as "duration=3.000000",
            // "codec_type=video", "width=160" and "height=120".
            facts = sh("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height", "-of", "default=nw=1", f.getPath());
        } catch (AssertionError e) {
            // If ffprobe fails, the file counts as unreadable for now and is not registered.
            return false;
        }
        Matcher d = Pattern.compile("duration=([\\d.]+)").matcher(facts);
        if (!d.find()) return false;
        String path = f.getPath();
        // Seconds become rounded milliseconds: "2.0435" gives "2044".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(d.group(1)) * 1000)));
        if (facts.contains("codec_type=audio")) ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // Needs width and height on consecutive lines; only a file with such a pair gets a size
        // and a rotation of 0.
        Matcher w = Pattern.compile("width=(\\d+)\\s+height=(\\d+)").matcher(facts);
        if (w.find()) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w.group(1));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, w.group(2));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        return true;
    }

    private static String size(File f) {
        // csv=p=0 prints "width,height", for example "160,120".
        return sh("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", f.getPath()).trim();
    }

    private static double duration(File f) {
        // The container's length in seconds.
        return Double.parseDouble(probe(f, "format=duration"));
    }

    private static String probe(File f, String entries) {
        // Each output line becomes one comma-separated field, so two streams read "video,audio".
        return sh("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f.getPath()).trim().replace("\n", ",");
    }

    private static int brightness(File f, double second) {
        // The default crop is the 40x30 top-left corner.
        return brightness(f, second, "40:30:0:0");
    }

    /** The mean grey (0-255) of a crop (w:h:x:y) of the frame at the second. */
    private static int brightness(File f, double second, String crop) {
        // Seeks, crops, then shrinks the crop to a single gray pixel; masking with 0xff reads the
        // signed byte as 0 to 255, so byte -1 gives 255.
        return readAll(new String[]{"ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", f.getPath(), "-vf",
                "crop=" + crop + ",scale=1:1", "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-"})[0] & 0xff;
    }

    private static String sh(String... cmd) {
        // Decodes with the platform's default charset.
        return new String(readAll(cmd));
    }

    private static byte[] readAll(String[] cmd) {
        try {
            Process p = new ProcessBuilder(cmd).start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stdout is drained before waiting on the process; read returns -1 at the end of the
            // stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // A nonzero exit fails with the command line and its stderr text.
            if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + "\n" + new String(p.getErrorStream().readAllBytes()));
            return bytes.toByteArray();
        } catch (Exception e) {
            // AssertionError is an Error, not an Exception, so the failure above passes through
            // unchanged; other exceptions are wrapped.
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            // 10 ms between looper checks.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interruption ends the test as a failure.
            throw new AssertionError(e);
        }
    }
}
