/*
 * Checks the text styling pieces one by one: Style's derived text and fill colours, the text and
 * edit views turning a style into gravity and colour, a text model's state and parcel round trips,
 * and BottomDeleteButton's fill toggle with vibration. Views are built on a themed context over
 * the Robolectric application. The first three COLORS entries are taken by position as white,
 * black and blue, so reordering COLORS changes what these tests mean.
 */
package editor.video.motion.fast.slow.view.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import editor.video.motion.fast.slow.view.widget.editor.model.Style;
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView;
import editor.video.motion.fast.slow.view.widget.editor.text.StyleEditTextView;
import editor.video.motion.fast.slow.view.widget.editor.text.StyleTextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import vivi.video.camera.R;

/** The text style that the text editor sets, the text view that keeps it, and the delete target. */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Integer> colors = Style.Companion.getCOLORS();
    private final int white = colors.get(0), black = colors.get(1), blue = colors.get(2);

    private static Style style(int color, boolean filled, int alignment) {
        return new Style(color, filled, R.font.roboto, alignment);
    }

    @Test
    public void aFilledTextContrastsWithItsFillAndAnUnfilledOneHasNone() {
        // When filled, the chosen colour becomes the fill and the text takes a contrasting one:
        // black on white and on blue, white on black. The 4 is View.TEXT_ALIGNMENT_CENTER and
        // plays no part in colours.
        assertEquals(black, style(white, true, 4).getTextColor());
        assertEquals(white, style(white, true, 4).getFillColor());
        assertEquals(white, style(black, true, 4).getTextColor());
        assertEquals(black, style(blue, true, 4).getTextColor());
        // Unfilled, the text takes the chosen colour itself and the fill is transparent.
        assertEquals(blue, style(blue, false, 4).getTextColor());
        assertEquals(Color.TRANSPARENT, style(blue, false, 4).getFillColor());
    }

    @Test
    public void aTextKeepsItsIdAndStyleThroughSavedStateAndParcels() {
        StyleTextView view = new StyleTextView(context);
        view.setModel(new TextModelView(null, "Hello", style(blue, true, View.TEXT_ALIGNMENT_TEXT_END)));
        // TEXT_END becomes end gravity centred vertically, and the filled blue style paints the
        // text black.
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, view.getGravity());
        assertEquals(black, view.getCurrentTextColor());

        Parcelable state = view.onSaveInstanceState();
        StyleTextView restored = new StyleTextView(context);
        // Every new view gets its own unique id, so equal models after restoring show that the id
        // came from the saved state.
        assertNotEquals(view.getUniqueId(), restored.getUniqueId());
        restored.onRestoreInstanceState(state);
        // The text is set by hand after restoring, so the comparison below rests on the id and
        // style brought back from the state.
        restored.setText("Hello");
        TextModelView model = restored.getTextModel();
        assertEquals(view.getTextModel(), model);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        parcel.setDataPosition(0);
        // Reading with the model's class loader must give a model equal to the one written.
        assertEquals(model, parcel.readParcelable(TextModelView.class.getClassLoader()));
        parcel.recycle();
    }

    @Test
    public void theEditFieldAlignsAsItsStyleSays() {
        StyleEditTextView input = new StyleEditTextView(context);
        input.setStyle(style(white, false, View.TEXT_ALIGNMENT_TEXT_START));
        // START gives start gravity centred vertically, while CENTER gives plain Gravity.CENTER.
        // Unfilled, the field's text keeps the chosen white.
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, input.getGravity());
        input.setStyle(style(white, false, View.TEXT_ALIGNMENT_CENTER));
        assertEquals(Gravity.CENTER, input.getGravity());
        assertEquals(white, input.getCurrentTextColor());
    }

    @Test
    public void theDeleteTargetReportsChangesAndVibratesOnlyWhenItFills() {
        BottomDeleteButton button = new BottomDeleteButton(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The method returns true only when the filled state changes, so setting false on a fresh
        // button changes nothing and does not vibrate.
        assertFalse(button.changeFilledWithVibration(false));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(button.changeFilledWithVibration(true));
        assertTrue(button.getFilled());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Filling vibrates for 10 ms. Setting true a second time is no change and returns false.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        assertFalse(button.changeFilledWithVibration(true));

        // Moving the looper 50 ms ahead, past the 10 ms pulse, ends the vibration, so the next
        // check shows that emptying starts no new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(button.changeFilledWithVibration(false));
        assertFalse(button.getFilled());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
