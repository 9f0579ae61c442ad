/*
 * Reads the selector functions in each Camera's configuration and applies them to hand-made option
 * lists, as the camera library would with a device's list. Resolutions are passed out of order, so
 * the choice cannot rest on list position.
 */
package editor.video.motion.fast.slow.view.widget.camera;

import static org.junit.Assert.assertEquals;

import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The stop-motion cameras' settings: the picture size each one takes and the focus it prefers. */
public class CameraTest {

    private static Resolution picture(Camera camera, Resolution... offered) {
        // The configuration holds a function from the offered sizes to the chosen one, and invoke
        // calls it directly.
        return camera.getConfiguration().getPictureResolution().invoke(Arrays.asList(offered));
    }

    @Test
    public void aPictureTakesTheMiddleOfTheWideSizes() {
        Resolution hd = new Resolution(1280, 720);
        Resolution fullHd = new Resolution(1920, 1080);
        Resolution uhd = new Resolution(3840, 2160);
        Resolution vga = new Resolution(640, 480);
        Resolution big = new Resolution(4000, 3000);

        // The wide 16:9 sizes here are 1280x720, 1920x1080 and 3840x2160. The back camera takes
        // the middle one, 1920x1080. 640x480 and 4000x3000 are 4:3 and are passed over.
        assertEquals(fullHd, picture(Camera.Back.INSTANCE, vga, hd, uhd, fullHd, big));
        // Given only two wide sizes, the front camera takes the lower one.
        assertEquals(hd, picture(Camera.Front.INSTANCE, hd, fullHd));
    }

    @Test
    public void theBackCameraFocusesContinuouslyAndTheFrontOneStaysFixed() {
        List<FocusMode> all = Arrays.asList(FocusMode.Auto.INSTANCE, FocusMode.Fixed.INSTANCE,
                FocusMode.ContinuousFocusPicture.INSTANCE);
        List<FocusMode> autoOnly = Arrays.<FocusMode>asList(FocusMode.Auto.INSTANCE);

        // Each selector picks from the offered modes in its own order of preference. The front
        // camera prefers Fixed but falls back to Auto when that is all it is offered.
        assertEquals(FocusMode.ContinuousFocusPicture.INSTANCE, Camera.Back.INSTANCE.getConfiguration().getFocusMode().invoke(all));
        assertEquals(FocusMode.Fixed.INSTANCE, Camera.Front.INSTANCE.getConfiguration().getFocusMode().invoke(all));
        assertEquals(FocusMode.Auto.INSTANCE, Camera.Front.INSTANCE.getConfiguration().getFocusMode().invoke(autoOnly));
    }
}
