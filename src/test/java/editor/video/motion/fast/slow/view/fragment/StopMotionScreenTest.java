/*
 * Exercises the stop-motion frame directory, Directory.Stop, from both ends: the camera screen
 * saves photos as numbered jpg files and updates its counter, and the gallery presenter lists and
 * deletes them. Both tests use that directory on disk, so setUp empties it before each one. Frame
 * order comes from sorting file names, which works because each name starts with a zero-padded
 * six-digit number. Native graphics mode lets BitmapFactory read real JPEG headers.
 */
package editor.video.motion.fast.slow.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.core.storage.Directory;
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType;
import editor.video.motion.fast.slow.view.activity.MainActivity;
import editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryPresenter;
import editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryView;
import editor.video.motion.fast.slow.view.router.EditingData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stop motion: the camera screen stores each photo as the next numbered frame, and the frames
 * gallery deletes frames. The camera is Fotoapparat's stand-in, whose photos are plain frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopMotionScreenTest {

    @Before
    public void setUp() {
        // Frames left by the other test would shift the numbering and the counts below.
        Directory.Stop.deleteFilesInside();
    }

    /**
     * Files are compared by name only, because their paths depend on the sandbox directory.
     */
    private static List<String> names(List<? extends File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());
        return names;
    }

    private static File frames() {
        return Directory.Stop.dir();
    }

    private static List<File> jpegs() {
        // Only .jpg names are kept, so other files in the frame directory do not affect counts or
        // order.
        File[] files = frames().listFiles((dir, name) -> name.endsWith(".jpg"));
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // A null comparator sorts by File's natural path order. Zero-padded names therefore come
        // out in sequence: 000002_ sorts before 000010_.
        list.sort(null);
        return list;
    }

    @Test
    public void photosTakenOnTheScreenBecomeNumberedFramesAndTheCounterFollows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openStopMotion(EditingData.Companion.create(ActionType.StopMotion, null), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        StopMotionFragment screen =
                (StopMotionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView counter = screen.requireView().findViewById(R.id.counter);
        assertEquals("0", counter.getText().toString());

        // Photos finish off the main thread, so the loop below polls. It idles the looper and
        // sleeps 10 ms, up to 500 times (about five seconds), until the counter reads 2.
        screen.takePhoto();
        screen.takePhoto();
        for (int i = 0; i < 500 && !"2".equals(counter.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("2", counter.getText().toString());
        List<File> shots = jpegs();
        assertEquals(2, shots.size());
        // Numbering starts at 000001 in an emptied directory and is followed by an underscore.
        assertTrue(shots.get(0).getName(), shots.get(0).getName().startsWith("000001_"));
        assertTrue(shots.get(1).getName(), shots.get(1).getName().startsWith("000002_"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the header is read for width and height, so no bitmap is allocated.
        size.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(shots.get(1).toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // The second frame must decode as 1280 by 720.
        assertEquals(1280, size.outWidth);
        assertEquals(720, size.outHeight);
    }

    @Test
    public void theGallerySkipsEmptyFilesDeletesOneFrameThenAll() throws IOException {
        // One byte per file is enough for the gallery to treat the file as non-empty.
        for (String name : new String[]{"000001_a.jpg", "000002_b.jpg", "000003_c.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(frames(), name))) {
                out.write(1);
            }
        }
        // A zero-length jpg is added so the gallery's skipping of empty files shows in the listing
        // below.
        assertTrue(new File(frames(), "000004_empty.jpg").createNewFile());
        // Each setImageFiles call is kept in order. Building the presenter pushes no list, so
        // index 0 is the list after the single delete and index 1 the list after deleting all.
        List<List<? extends File>> shown = new ArrayList<>();
        StopMotionGalleryPresenter presenter = new StopMotionGalleryPresenter(new StopMotionGalleryView() {
            @Override
            public void setImageFiles(List<? extends File> files) {
                shown.add(files);
            }

            @Override
            public void error() {
                fail("the gallery reported an error");
            }
        });
        // The storage listing leaves out the empty file and is in name order.
        assertEquals(Arrays.asList("000001_a.jpg", "000002_b.jpg", "000003_c.jpg"), names(presenter.getStorage().getFiles()));

        presenter.onDelete(new File(frames(), "000002_b.jpg"));
        assertEquals(Arrays.asList("000001_a.jpg", "000003_c.jpg"), names(shown.get(0)));

        presenter.onDeleteAll();
        assertEquals(0, shown.get(1).size());
        // onDeleteAll clears the files from disk, the empty one included, not only the list on
        // screen.
        assertEquals(0, jpegs().size());
    }
}
