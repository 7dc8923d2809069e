/*
 * Checks the launcher: the default Grade 2 list it loads, speech, the installer it opens when the
 * speech-data check fails, and that no mode starts on an empty list.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
    @Test
    public void startsOnTheDefaultGrade2List() {
        assertEquals("Default - Grade 2", home.getTitle().toString());
        assertEquals(25, app.getWords().size());
        assertEquals("animal", app.getWords().get(0).getName());
        assertEquals("an-i-mal", app.getWords().get(0).getSyllable());
        // Compared upper-cased so the stored case does not matter.
        assertEquals("NOUN", app.getWords().get(0).getDefinitions().get(0).getPartOfSpeech().toUpperCase());
        app.speak("hello");
        assertEquals("hello", spoken());
    }

    @Test
    public void failedSpeechCheckOpensTheInstaller() {
        // A fresh activity is built because the check intent of home was already taken in setup.
        SpellingBeeActivity second = Robolectric.buildActivity(SpellingBeeActivity.class).setup().get();
        Intent check = shadowOf(second).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(second).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(second).getNextStartedActivity().getAction());
    }

    @Test
    public void anEmptyListStartsNoMode() {
        app.addCustomWordList("Empty");
        app.setWordList("Custom", "Empty");
        for (int button : new int[] {R.id.buttonPractice, R.id.buttonVocabulary, R.id.buttonExam}) {
            // Reset so each button's own toast is read, not the one before it.
            ShadowToast.reset();
            home.findViewById(button).performClick();
            assertEquals("There are no words available.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
