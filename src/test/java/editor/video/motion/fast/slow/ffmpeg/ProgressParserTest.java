/*
 * Feeds ProgressParser single ffmpeg output lines and a finish time in milliseconds, and checks
 * the percentage it returns, or -1 for no progress.
 */
package editor.video.motion.fast.slow.ffmpeg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The progress that ffmpeg's "-stats" lines give a running command. */
public class ProgressParserTest {

    private static final String LINE = "frame= 2715 fps=180 q=-0.0 size=N/A time=00:01:30.50 bitrate=N/A speed=6x";

    @Test
    public void readsTheTimeOfAStatsLineAsAShareOfTheFinishTime() {
        // time=00:01:30.50 is 90.5 s, which is half of 181 s, giving 50.
        assertEquals(50, ProgressParser.INSTANCE.parse(LINE, 181000L));
    }

    @Test
    public void clampsAtAHundred() {
        // 90.5 s of a 60 s finish would be about 150, which is capped at 100.
        assertEquals(100, ProgressParser.INSTANCE.parse(LINE, 60000L));
    }

    @Test
    public void linesWithoutATimeGiveNoProgress() {
        assertEquals(-1, ProgressParser.INSTANCE.parse("Press [q] to stop, [?] for help", 181000L));
        // A bare time= field without the rest of a stats line still counts as no progress.
        assertEquals(-1, ProgressParser.INSTANCE.parse("time=00:01:30.50", 181000L));
    }
}
