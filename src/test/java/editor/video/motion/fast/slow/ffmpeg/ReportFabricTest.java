/*
 * Hands ReportFabric lists of output lines and checks which ErrorType each list maps to, including
 * the null and too-old cases.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static org.junit.Assert.assertEquals;

import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** How a failed command's ffmpeg output is classified for the message the user sees. */
public class ReportFabricTest {

    private static ErrorType type(String... lines) {
        // Wraps the lines as a list in the order given, so the last argument is the newest line.
        return ReportFabric.INSTANCE.getErrorType(Arrays.asList(lines));
    }

    @Test
    public void aFullDiskIsAMemoryError() {
        assertEquals(ErrorType.MEMORY, type("frame=  10 time=00:00:01.00", "/sd/out.mp4: No space left on device"));
    }

    @Test
    public void aMissingFrameListIsAMemoryErrorBeforeItIsAMissingFile() {
        // The same missing-file text maps to STOPMEMORY when the path is under the Stop folder,
        // and to SAVE for an ordinary output path.
        assertEquals(ErrorType.STOPMEMORY, type("/sd/Stop/list.txt: No such file or directory"));
        assertEquals(ErrorType.SAVE, type("/sd/out.mp4: No such file or directory"));
    }

    @Test
    public void onlyTheLastTenLinesAreRead() {
        List<String> log = new ArrayList<>();
        log.add("/sd/out.mp4: No space left on device");
        // Ten lines follow the full-disk line, pushing it out of the last ten, so the result is
        // UNKNOWN.
        for (int i = 0; i < 10; i++) log.add("frame=" + i);
        assertEquals(ErrorType.UNKNOWN, ReportFabric.INSTANCE.getErrorType(log));
        // A null log is accepted and also gives UNKNOWN.
        assertEquals(ErrorType.UNKNOWN, ReportFabric.INSTANCE.getErrorType(null));
    }
}
