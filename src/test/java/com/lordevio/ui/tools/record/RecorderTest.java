/*
 * Checks one take's file life cycle. Start puts an .m4a file in the cache's record folder. Stop
 * reports it once to the listener, and reset deletes it and clears the recorder's file reference.
 */
package com.lordevio.ui.tools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A take is one .m4a file in the cache's record folder, reported when it stops, deleted on reset. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    @Test
    public void aStoppedTakeReportsItsFileAndResetDeletesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        List<File> recorded = new ArrayList<>();
        // The listener ignores the duration and keeps only the file.
        recorder.setListener((file, duration) -> recorded.add(file));

        recorder.start(context);
        assertTrue(recorder.isRecording());
        File file = recorder.getFile();
        assertEquals(new File(context.getCacheDir(), "record"), file.getParentFile());
        assertTrue(file.getName().endsWith(".m4a"));

        recorder.stop();
        // A second stop reports nothing more, so there is still one entry afterwards.
        recorder.stop();
        assertFalse(recorder.isRecording());
        assertEquals(1, recorded.size());
        assertEquals(file, recorded.get(0));

        // The take's file may not have been written, so it is created here, letting the test see
        // reset's deletion.
        assertTrue(file.exists() || file.createNewFile());
        recorder.reset();
        assertFalse(file.exists());
        assertNull(recorder.getFile());
    }
}
