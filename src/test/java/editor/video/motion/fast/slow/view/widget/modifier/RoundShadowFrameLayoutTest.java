/*
 * Builds a RoundShadowFrameLayout from an attribute set with a red shadow and a green fill. It
 * then checks that the paint of the background's first layer is green, so the fill does not take
 * the shadow's colour.
 */
package editor.video.motion.fast.slow.view.widget.modifier;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

import editor.video.motion.fast.slow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rounded card's background takes its fill and its shadow from their own attributes. */
@RunWith(RobolectricTestRunner.class)
public class RoundShadowFrameLayoutTest {

    @Test
    public void theFillAndTheShadowKeepTheirOwnColours() {
        RoundShadowFrameLayout card = new RoundShadowFrameLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowColor, "#FF0000")
                .addAttribute(R.attr.fillColor, "#00FF00")
                .build());
        // The casts expect the background to be a LayerDrawable whose layer 0 is a ShapeDrawable;
        // any other structure fails with a ClassCastException.
        ShapeDrawable shape = (ShapeDrawable) ((LayerDrawable) card.getBackground()).getDrawable(0);
        assertEquals(Color.GREEN, shape.getPaint().getColor());
    }
}
