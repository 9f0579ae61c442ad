/*
 * Loads a waveform for a two-channel tone made by ffmpeg and checks its shape. The result has one
 * value per slice, keeps the louder channel's peak and reads zero where the tone is silent.
 * Loading fills the cache, so a later lookup returns the same object.
 */
package com.lordevio.ui.tools.waveform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.lordevio.ui.tools.waveform.data.WaveformData;
import com.lordevio.ui.tools.waveform.data.cache.WaveformCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A tone made by ffmpeg: loud for its first second at 0.8 of full scale, then silent. */
@RunWith(RobolectricTestRunner.class)
public class WaveformDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void toneThenSilenceGivesItsShape() throws Exception {
        File wav = new File(folder.getRoot(), "tone.wav");
        // Channels are separated by "|". The left channel has peak 0.8 and the right 0.4, both
        // only for t < 1, at 8000 Hz for 2 s. The comma inside lt is escaped for ffmpeg's filter
        // parser.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "aevalsrc=0.8*sin(2*PI*440*t)*lt(t\\,1)|0.4*sin(2*PI*440*t)*lt(t\\,1):s=8000:d=2",
                wav.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());

        Uri uri = Uri.fromFile(wav);
        // Nothing is cached before the load.
        assertNull(WaveformCache.get(uri));
        // blockingGet waits for the load to finish on this thread.
        WaveformData data = WaveformCache.load(RuntimeEnvironment.getApplication(), uri).blockingGet();
        float[] samples = data.getSamples();

        assertEquals(WaveformData.DEFAULT_SLICES, samples.length);
        // 2 s equals 2,000,000 microseconds.
        assertEquals(2_000_000L, data.getDurationUs());
        // The louder channel sets the peak; the silent half reads zero.
        assertEquals(0.8f, samples[10], 0.01f);
        // Slice 99 is still loud and slice 100 already silent, so the 1 s mark falls between them.
        assertEquals(0.8f, samples[99], 0.01f);
        assertEquals(0f, samples[100], 0.001f);
        assertEquals(0f, samples[199], 0.001f);
        // The cached entry is the same object the load returned.
        assertSame(data, WaveformCache.get(uri));
    }
}
