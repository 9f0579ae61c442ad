/*
 * Drives TimeLineRangeView with synthetic touches at a fixed 1000x100 layout and records what its
 * listener reports. The test drags the right thumb 300 pixels left, measures again, and touches
 * the thumb's new place. That last touch must report the same thumb and the same value, which
 * shows that a measure pass does not move it.
 */
package editor.video.motion.fast.slow.view.widget.range;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import editor.video.motion.fast.slow.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vivi.video.camera.R;

/** The trim range under the cut and speed screens' timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TimeLineRangeViewTest {

    /**
     * Listener results: start index, start value, last seek value and stop value, in that order.
     */
    private final float[] heard = new float[4];

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Calls onTouchEvent directly at a fixed y of 10, bypassing touch dispatch; downTime
        // equals eventTime.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0));
    }

    private static void measure(View view) {
        // Clears the cached measurement so the second call to measure really runs onMeasure again.
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
    }

    /** A dragged right thumb reports one scale from start to stop, and a later measure pass keeps it. */
    @Test
    public void aDraggedThumbReportsFractionsAndKeepsItsPlaceThroughALaterMeasure() {
        TimeLineRangeView range = new TimeLineRangeView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        range.addOnRangeListener(new TimeLineRangeView.OnRangeListener() {
            @Override
            public void onSeekStart(int index, float value) {
                heard[0] = index;
                heard[1] = value;
            }

            @Override
            public void onSeek(int index, float value) {
                heard[2] = value;
            }

            @Override
            public void onSeekStop(int index, float value) {
                heard[3] = value;
            }
        });
        measure(range);
        // One pixel inside the right thumb's slot, for example x = 961 if slider_width is 40
        // pixels.
        float right = 1000 - range.getResources().getDimensionPixelOffset(R.dimen.slider_width) + 1;
        touch(range, MotionEvent.ACTION_DOWN, right);
        // Pressing the right thumb at the far end reports a full-range value of 1.
        assertEquals(1f, heard[1], 0.001f);
        touch(range, MotionEvent.ACTION_MOVE, right - 300);
        touch(range, MotionEvent.ACTION_UP, right - 300);
        float end = heard[2];
        // The stop value must match the last seek value, with no jump on release.
        assertEquals(end, heard[3], 0.001f);

        measure(range);
        // A sentinel value, so the next assertion proves that a new start callback set the index.
        heard[0] = -1;
        touch(range, MotionEvent.ACTION_DOWN, right - 300);
        // Index 1 means the touch still hit the right thumb at its dragged place after the new
        // measure.
        assertEquals(1f, heard[0], 0f);
        assertEquals(end, heard[1], 0.001f);
    }
}
