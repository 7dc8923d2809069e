/*
 * Walks the exam screen: each word is spoken when it becomes current, Enter and left swipes move
 * forward, right swipes move back, and the typed spelling is kept per word. Verify marks the field
 * red or green and shows the right spelling when wrong; moving to another set asks first unless
 * every answer was verified correct.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppTestBase {
    ExamActivity exam;
    EditText spelling;

    /**
     * Enter is sent as a key down followed by a key up.
     */
    void type(String text, boolean enter) {
        spelling.setText(text);
        if (enter) {
            spelling.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            spelling.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    int background() {
        // The resource the field's background was created from shows its verified state.
        return shadowOf(spelling.getBackground()).getCreatedFromResId();
    }

    void startExam() {
        exam = click(home, R.id.buttonExam, ExamActivity.class);
        spelling = exam.findViewById(R.id.editTextUserSpelling);
    }

    @Test
    public void spellVerifyAndSwipeThroughTheWords() {
        startExam();
        View overlay = exam.findViewById(R.id.gestureOverlayViewWord);
        TextView correction = exam.findViewById(R.id.textViewSpelling);
        assertEquals("animal", spoken());
        assertEquals("Default - Grade 2 - 1:20 / 25", exam.getTitle().toString());
        type("Animal", true);
        assertEquals("because", spoken());
        type("becuse", false);
        swipe(overlay, true);
        assertEquals("friend", spoken());
        // The title's first number follows the current word, now the third after two moves.
        assertEquals("Default - Grade 2 - 3:20 / 25", exam.getTitle().toString());
        swipe(overlay, false);
        assertEquals("because", spoken());
        assertEquals("becuse", spelling.getText().toString());

        long time = SystemClock.uptimeMillis();
        // A touch on the help text speaks the example sentence.
        exam.findViewById(R.id.textViewHelp).dispatchTouchEvent(
                MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("We stayed inside because it was raining.", spoken());

        exam.findViewById(R.id.buttonVerify).performClick();
        // "Animal" counts as right, since case is ignored, and "becuse" as wrong, so the toast
        // reads 1 / 2.
        assertEquals("1 / 2", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.textfield_error_red, background());
        assertEquals("because", correction.getText().toString());
        swipe(overlay, false);
        assertEquals(R.drawable.textfield_correct_green, background());
        assertEquals("", correction.getText().toString());

        exam.findViewById(R.id.buttonNext).performClick();
        // Not all answers are verified correct, so Next asks first and the word stays.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("animal", spoken());
        exam.findViewById(R.id.buttonClear).performClick();
        assertEquals("", spelling.getText().toString());
        exam.findViewById(R.id.buttonHome).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void setChangesAskOnlyWhileAnswersAreNotAllVerifiedCorrect() {
        startExam();
        type("animal", false);
        exam.findViewById(R.id.buttonNext).performClick();
        confirm();
        // Confirming moves to the next set, at word 21, and clears the spelling field.
        assertEquals("children", spoken());
        assertEquals("", spelling.getText().toString());

        type("children", false);
        exam.findViewById(R.id.buttonVerify).performClick();
        // Cleared so that any dialog from Previous would show up; none does, since the set's one
        // answer is verified correct.
        ShadowAlertDialog.reset();
        exam.findViewById(R.id.buttonPrevious).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("animal", spoken());
    }
}
