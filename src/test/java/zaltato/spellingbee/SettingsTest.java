/*
 * Picks a word list in settings: the radio buttons switch the spinner between default and custom
 * names, Save loads the chosen list on return to home, and Cancel leaves the current one.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import org.junit.Test;

public class SettingsTest extends AppTestBase {
    @Test
    public void saveLoadsTheChosenListAndCancelKeepsIt() {
        app.addCustomWordList("Animals");
        SettingsActivity settings = click(home, R.id.imageButtonSetup, SettingsActivity.class);
        Spinner names = settings.findViewById(R.id.spinnerListNames);
        // Three default lists, with the current Grade 2 selected.
        assertEquals(3, names.getCount());
        assertEquals("Grade 2", names.getSelectedItem());

        settings.findViewById(R.id.radioButtonCustom).performClick();
        assertEquals(1, names.getCount());
        assertEquals("Animals", names.getAdapter().getItem(0));

        settings.findViewById(R.id.radioButtonDefault).performClick();
        names.setSelection(2);
        // Lets the spinner's selection callback run before saving.
        idle();
        settings.findViewById(R.id.buttonSave).performClick();
        assertTrue(settings.isFinishing());
        returnTo(home, settings);
        assertEquals("Default - Grade 3", home.getTitle().toString());
        assertEquals("balance", app.getWords().get(0).getName());

        settings = click(home, R.id.imageButtonSetup, SettingsActivity.class);
        settings.findViewById(R.id.radioButtonCustom).performClick();
        // Custom is chosen but cancelled, so Grade 3 and its 10 words remain.
        settings.findViewById(R.id.buttonCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        returnTo(home, settings);
        assertEquals("Default - Grade 3", home.getTitle().toString());
        assertEquals(10, app.getWords().size());
    }
}
