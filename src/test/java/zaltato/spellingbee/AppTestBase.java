/*
 * Base for the app's Robolectric tests: before each test it routes HTTP through a local proxy
 * port, runs AsyncTask work inline, starts the launcher activity and passes its speech-data check.
 * The main looper is paused, so helpers that act on the app end with idle() to run what was
 * posted, and click and open build each next activity from the intent the last one started.
 */
package zaltato.spellingbee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Starts the app as Android does, from its launcher activity, with speech set up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Nothing listens here, so Wordnik look-ups fail at once unless a test starts the stand-in. */
    static final String NO_SERVER_PORT = "9";

    SpellingBeeActivity home;
    SpellingBee app;

    @Before
    public void startApp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", NO_SERVER_PORT);
        // Background work then runs on the calling thread, so a look-up is done before execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(SpellingBeeActivity.class).setup().get();
        idle();
        app = (SpellingBee) home.getApplication();
        // The launcher's first started intent is the speech-data check; replying with the pass
        // code, unlike the fail code that opens the installer, lets speech start.
        Intent check = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Also runs delayed posts that fall due, such as the slide show's PlayState.DELAY timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String spoken() {
        // Only the newest engine's last text is visible, so tests check speech right after each
        // action.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Clicks a view of the activity, then opens the activity that the click started. */
    static <T extends Activity> T click(Activity from, int viewId, Class<T> next) {
        from.findViewById(viewId).performClick();
        return open(from, next);
    }

    /** Opens the activity that the given one started last. */
    static <T extends Activity> T open(Activity from, Class<T> next) {
        idle();
        // The intent is taken off the queue, so a later call sees the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands a finished activity's result back to the activity that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Types into an add / edit dialog and saves. */
    static void save(Dialog dialog, int editTextId, String text) {
        ((EditText) dialog.findViewById(editTextId)).setText(text);
        // A failed save leaves the dialog open, so a test can save again on the same dialog.
        dialog.findViewById(R.id.buttonSave).performClick();
        idle();
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void chooseMenuItem(int index) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        idle();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(ListView list, int position) {
        // Builds the row from the adapter with no recycled view, so the list needs no layout.
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static void longPressRow(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
    }

    /** A horizontal swipe on a gesture overlay; left means moving the finger to the left. */
    static void swipe(View overlay, boolean left) {
        long time = SystemClock.uptimeMillis();
        float from = left ? 300 : 20, to = left ? 20 : 300;
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 100, 0));
        // Ten moves of 28 pixels, 10 ms apart: for a left swipe the fifth is at 300 + (20 - 300) *
        // 5 / 10 = 160.
        for (int i = 1; i <= 10; i++) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, 100, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, to, 100, 0));
        // A second of looper time lets the overlay finish the timed work it starts when the finger
        // lifts.
        idleFor(1000);
    }
}
