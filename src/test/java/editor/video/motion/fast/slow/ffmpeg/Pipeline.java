/*
 * Builds small clips with the machine's ffmpeg, turns editing choices into EditingData, and runs
 * each job through ProcessPresenter and CommandIntentService while the main looper is driven by
 * hand. The presenter's callbacks fill the instance fields, and tests read them after await
 * returns. Between looper tasks, runUntil probes each new or grown output mp4 and adds its
 * duration, audio flag and size to the static ShadowMediaMetadataRetriever table. Tests then
 * measure results with ffprobe and ffmpeg filters. The order of calls is send, then await, then
 * reading the fields.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import editor.video.motion.fast.slow.core.storage.Directory;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.ffmpeg.entity.Frame;
import editor.video.motion.fast.slow.ffmpeg.entity.Quality;
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService;
import editor.video.motion.fast.slow.ffmpeg.view.ProcessPresenter;
import editor.video.motion.fast.slow.ffmpeg.view.ProcessView;
import editor.video.motion.fast.slow.filter.Filter;
import editor.video.motion.fast.slow.view.router.EditingData;
import editor.video.motion.fast.slow.view.widget.modifier.Properties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Runs program B's jobs as the processing screen does (ProcessPresenter.register, the started
 * CommandIntentService, the broadcasts back) on small videos made with the machine's ffmpeg, and
 * reads the results with ffprobe. MediaMetadataRetriever knows only what a test registers: every
 * finished media file of the job is registered as ffprobe reads it, before the step that reads it.
 */
final class Pipeline implements ProcessView {
    /**
     * Path handed to onSuccess; it stays null until the job succeeds, and await stops as soon as
     * this or error is set.
     */
    String output;
    /**
     * String resource id from onError, boxed so that null means no error yet; run turns it into
     * text with getString.
     */
    Integer error;
    /**
     * The largest countParts any progress report gave, which tests read as the number of steps,
     * e.g. 2 with the watermark step and 1 without.
     */
    int parts;
    /**
     * Bound to this view in send before the job is registered, and unregistered in await once the
     * job has ended.
     */
    private ProcessPresenter presenter;

    /**
     * The application Robolectric set up for the current test; its cache dir holds every file made
     * here.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Names resolve inside the cache dir, so a second file of the same name in one test is
     * overwritten, since every ffmpeg call here passes -y.
     */
    static File file(String name) {
        return new File(app().getCacheDir(), name);
    }

    /** A 160x120, 10 fps clip with a key frame each second: a test pattern, or black; with a tone if audio. */
    static File video(String name, double seconds, boolean audio, boolean black) {
        File out = file(name);
        // The lavfi source gets its length as a double, e.g. 3 becomes "duration=3.0".
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                (black ? "color=c=black:s=160x120:r=10:d=" : "testsrc=size=160x120:rate=10:duration=") + seconds));
        // A second lavfi input adds an AAC tone of the same length; without it the clip has only a
        // video stream.
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        // -g 10 at 10 fps puts a key frame every 10 frames, i.e. each second.
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-g", "10", "-pix_fmt", "yuv420p", out.getPath()));
        sh(cmd.toArray(new String[0]));
        // Registered so a job that reads the source through MediaMetadataRetriever finds its
        // duration and size.
        register(out);
        return out;
    }

    /** A tone of the given length, registered like a picked track. */
    static File tone(String name, double seconds) {
        File out = file(name);
        sh("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, "-c:a", "aac",
                out.getPath());
        register(out);
        return out;
    }

    /**
     * Runs a command with stderr merged into stdout and returns all of it; a nonzero exit becomes
     * an AssertionError carrying the command and its output, which the catch does not swallow
     * because it is an Error, not an Exception.
     */
    static String sh(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so a process that fills its pipe is
            // never left blocked.
            String text = new String(readAll(p.getInputStream()));
            if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + "\n" + text);
            return text;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    static double duration(File f) {
        // With csv=p=0 ffprobe prints only the number, e.g. "3.000000", which is trimmed and
        // parsed as seconds.
        return Double.parseDouble(sh("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                f.getPath()).trim());
    }

    /** The stream types, e.g. "video,audio". */
    static String streams(File f) {
        // One line per stream in file order, joined with commas: "video\naudio\n" becomes
        // "video,audio".
        return sh("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", f.getPath())
                .trim().replace("\n", ",");
    }

    static int brightness(File f, String crop) {
        // Uses the frame at half a second.
        return brightness(f, crop, 0.5);
    }

    /** The mean grey level (0-255) of a crop (w:h:x:y) of the frame at the given second. */
    static int brightness(File f, String crop, double second) {
        try {
            // -ss before -i seeks the input; cropping and then scaling to 1x1 averages the region
            // into one pixel, and gray rawvideo writes it to stdout as a single byte.
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", f.getPath(), "-vf",
                    "crop=" + crop + ",scale=1:1", "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
            byte[] out = readAll(p.getInputStream());
            p.waitFor();
            // The exit code is not checked here; an empty output throws inside the try and comes
            // out as an AssertionError.
            return out[0] & 0xff;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static double maxVolume(File f) {
        // volumedetect prints its summary on stderr, which sh merges into the text. "max_volume:
        // -20.5 dB" gives -20.5. With no match, e.g. a file with no audio, the result is negative
        // infinity, so "< -80" holds and "> -30" fails.
        Matcher m = Pattern.compile("max_volume: (-?[\\d.]+) dB")
                .matcher(sh("ffmpeg", "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        return m.find() ? Double.parseDouble(m.group(1)) : Double.NEGATIVE_INFINITY;
    }

    /** Registers the facts a device would report for a finished media file; false while ffprobe can't read it. */
    static boolean register(File f) {
        String probe;
        try {
            // One ffprobe call asks for the format duration and each stream's type, width and
            // height; default=nw=1 prints bare key=value lines.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=codec_type,width,height", "-of", "default=nw=1", f.getPath()).start();
            probe = new String(readAll(p.getInputStream()));
            // On false nothing is recorded, so runUntil probes the same file again on a later
            // pass.
            if (p.waitFor() != 0 || !probe.contains("duration=")) return false;
        } catch (Exception e) {
            return false;
        }
        String path = f.getPath();
        Matcher d = Pattern.compile("duration=([\\d.]+)").matcher(probe);
        // The only duration line is the format's, because streams were asked only for type and
        // size; seconds become rounded milliseconds, e.g. 3.0 gives "3000".
        if (d.find()) fact(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(d.group(1)) * 1000)));
        // HAS_AUDIO is added only when an audio stream exists; otherwise fact adds nothing and the
        // key stays absent.
        fact(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, probe.contains("codec_type=audio") ? "yes" : null);
        // Takes the first stream that prints both width and height; \s+ spans the newline between
        // the two lines.
        Matcher w = Pattern.compile("width=(\\d+)\\s+height=(\\d+)").matcher(probe);
        if (w.find()) {
            fact(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w.group(1));
            fact(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, w.group(2));
            fact(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        return true;
    }

    /**
     * A null value leaves the key unregistered rather than storing null.
     */
    private static void fact(String path, int key, String value) {
        if (value != null) ShadowMediaMetadataRetriever.addMetadata(path, key, value);
    }

    static EditingData data(ActionType effect, File source) {
        // The whole clip (0 to 1) at speed 1, with no music, no mute, no filter, frame or text,
        // and no properties.
        return data(effect, source, 0f, 1f, 1f, null, false, Filter.NONE, Frame.NONE, null, null);
    }

    /** The editing state the screens hand over: start/end is the cut, effect and music range alike. */
    static EditingData data(ActionType effect, File source, float start, float end, float speed, String audio,
            boolean mute, Filter filter, Frame frame, Uri text, Properties properties) {
        // A null source, as for stop motion, gives a null uri in both source slots.
        Uri uri = source == null ? null : Uri.fromFile(source);
        return new EditingData(effect, effect, null, null, null, null, uri, uri, null, start, end, start, end,
                start, end, 0f, mute, audio, null, Quality.HIGH, speed, null, filter, frame, false, false,
                properties, text, ActionType.None, false, null, null);
    }

    /** Runs a job to its end and returns its output file. */
    static File run(EditingData data) {
        Pipeline job = start(data);
        // await returns only once output or error is set, so a null output here means error holds
        // a resource id.
        if (job.output == null) fail("the job failed: " + app().getString(job.error));
        return new File(job.output);
    }

    static Pipeline start(EditingData data) {
        return send(data).await();
    }

    /** Registers for the job's results and hands it to the service, as the processing screen does. */
    static Pipeline send(EditingData data) {
        // A fresh view per job, so the fields of an earlier job are never overwritten.
        Pipeline job = new Pipeline();
        job.presenter = new ProcessPresenter(app());
        // Binding comes before register so that callbacks from the job already reach this view.
        job.presenter.bind(job);
        job.presenter.register(System.nanoTime(), data);
        // register must have started the service; the intent it started is taken from the shadow
        // application and run by hand on the test thread.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull(intent);
        Robolectric.buildIntentService(CommandIntentService.class, intent).create().handleIntent();
        return job;
    }

    /** Runs the main looper until the job ends. */
    Pipeline await() {
        // Results come back only as the main looper runs, which is why nothing is read before this
        // loop ends.
        runUntil(() -> output != null || error != null);
        presenter.unregister();
        return this;
    }

    /** Runs the main looper until done, registering each finished file before a step can read it. */
    static void runUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Map<String, Long> registered = new HashMap<>();
        // A job that has not ended within 120 seconds fails the test.
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("the job did not end");
            if (looper.isIdle()) {
                // While the looper has no task, the loop sleeps 10 ms and polls, giving other
                // threads time to post their results.
                sleep();
            } else {
                // Both output dirs are scanned before each task, so any step that runs next sees
                // every finished file in the retriever.
                registerFinished(Directory.Lordevio.dir(), registered);
                registerFinished(Directory.Public.dir(), registered);
                looper.runOneTask();
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void registerFinished(File dir, Map<String, Long> registered) {
        // listFiles gives null for a missing dir or a non-directory, which ends this branch.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                registerFinished(f, registered);
            } else if (f.getName().endsWith(".mp4") && !Long.valueOf(f.length()).equals(registered.get(f.getPath()))
                    && register(f)) {
                registered.put(f.getPath(), f.length());
            }
        }
    }

    static void assertDuration(double expected, File f) {
        // Allows 0.35 s either way, e.g. an expected 3 passes for 2.65 to 3.35.
        assertEquals(expected, duration(f), 0.35);
    }

    @Override
    public void onError(int errorMsg) {
        error = errorMsg;
    }

    @Override
    public void onProgress(int progress, int part, int countParts) {
        // Keeps the maximum, so a later report with a smaller count cannot lower it.
        parts = Math.max(parts, countParts);
    }

    @Override
    public void onSuccess(String output) {
        this.output = output;
    }
}
