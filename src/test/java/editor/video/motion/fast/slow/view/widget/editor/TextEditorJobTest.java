/*
 * Runs the text editor dialog against a small host activity whose only content is an EditorView,
 * and follows one text through being written, edited and removed. Each done tap reaches the host's
 * onFinishEditText, which records the model and passes it to EditorView.update. That update adds,
 * replaces or removes the editor's child text view. Showing and dismissing the dialog are queued
 * fragment transactions, so each dialog step idles the main looper.
 */
package editor.video.motion.fast.slow.view.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.view.widget.editor.model.Style;
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView;
import editor.video.motion.fast.slow.view.widget.editor.text.EditorTextDialogFragment;
import editor.video.motion.fast.slow.view.widget.editor.text.StyleEditTextView;
import editor.video.motion.fast.slow.view.widget.editor.text.StyleTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vivi.video.camera.R;

/** The text job of the tools screens: the text editor dialog hands its text and style to the editor over the video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextEditorJobTest {

    /**
     * Robolectric builds this activity by reflection, so it must be public and static. The
     * dialog's done reaches it as the TextEditorListener.
     */
    public static class Host extends AppCompatActivity implements EditorTextDialogFragment.TextEditorListener {
        final List<TextModelView> finished = new ArrayList<>();
        EditorView editor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat views are built with it.
            // AppCompatActivity requires an AppCompat theme.
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            editor = new EditorView(this);
            setContentView(editor);
        }

        @Override
        public void onFinishEditText(TextModelView textModelView) {
            finished.add(textModelView);
            editor.update(textModelView);
        }
    }

    private View edit(Host host, TextModelView model) {
        EditorTextDialogFragment.Companion.create(model).show(host.getSupportFragmentManager(), "text");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the tag it was shown with, and its root view is returned for the
        // test to fill in.
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("text")).requireView();
    }

    private void done(View dialog) {
        dialog.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTextWrittenInTheDialogLandsOnTheEditorAndAnEmptiedOneLeavesIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int white = Style.Companion.getCOLORS().get(0);
        // A null id marks a new text. It starts in the first COLORS entry, unfilled and centred.
        View dialog = edit(host, new TextModelView(null, "", new Style(white, false, R.font.roboto, View.TEXT_ALIGNMENT_CENTER)));
        ((StyleEditTextView) dialog.findViewById(R.id.input)).setText("Hello");
        // One tap on fill turns filling on, and one tap on alignment moves centre to text-end, as
        // checked below.
        dialog.findViewById(R.id.fill).performClick();
        dialog.findViewById(R.id.alignment).performClick();
        done(dialog);

        assertEquals(1, host.finished.size());
        TextModelView written = host.finished.get(0);
        // A new text reaches the host still without an id. The id comes from the text view, as the
        // second round shows.
        assertNull(written.getId());
        assertEquals("Hello", written.getText());
        assertTrue(written.getStyle().isFilled());
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, written.getStyle().getAlignment());
        assertEquals(1, host.editor.getChildCount());
        StyleTextView text = (StyleTextView) host.editor.getChildAt(0);
        assertEquals("Hello", text.getText().toString());

        // Editing passes the view's own model, which carries its unique id, so update replaces
        // that text in place instead of adding a second child.
        dialog = edit(host, text.getTextModel());
        assertEquals("Hello", ((StyleEditTextView) dialog.findViewById(R.id.input)).getText().toString());
        ((StyleEditTextView) dialog.findViewById(R.id.input)).setText("Hi");
        done(dialog);
        assertEquals(1, host.editor.getChildCount());
        assertEquals("Hi", text.getText().toString());
        assertEquals(text.getUniqueId(), host.finished.get(1).getId());

        dialog = edit(host, text.getTextModel());
        ((StyleEditTextView) dialog.findViewById(R.id.input)).setText(" ");
        done(dialog);
        assertEquals(0, host.editor.getChildCount());
    }
}
