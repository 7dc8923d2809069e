/*
 * Drives the custom list screen through add, rename, display and delete, checking the validation
 * message of each dialog. The list that is current in the app is renamed and then deleted, and the
 * test checks that the app title and, after returning, the home title follow it.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomWordListTest extends AppTestBase {
    @Test
    public void addRenameDeleteAndOpenCustomLists() {
        CustomWordListActivity lists = click(home, R.id.imageButtonCustomWords, CustomWordListActivity.class);
        ListView listView = lists.findViewById(R.id.listViewItems);
        for (String name : new String[] {"Animals", "Colours"}) {
            lists.findViewById(R.id.imageButtonAddNew).performClick();
            save(ShadowDialog.getLatestDialog(), R.id.editTextCustomWordList, name);
        }
        assertEquals(2, listView.getAdapter().getCount());
        lists.findViewById(R.id.imageButtonAddNew).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // A blank name is rejected and the dialog stays open for the next try.
        save(add, R.id.editTextCustomWordList, " ");
        assertEquals("Please enter a valid Word List Name and try again.", message());
        save(add, R.id.editTextCustomWordList, "Animals");
        assertEquals("Please enter a unique Word List Name and try again.", message());

        app.setWordList("Custom", "Animals");
        longPressRow(listView, 0);
        chooseMenuItem(1); // Edit
        Dialog edit = ShadowDialog.getLatestDialog();
        // Renaming onto an existing list has its own message, unlike adding a duplicate.
        save(edit, R.id.editTextCustomWordList, "Colours");
        assertEquals("The provided Word List already exists. Please enter a unique Word List Name.", message());
        save(edit, R.id.editTextCustomWordList, "Pets");
        assertEquals("Pets", ((TextView) row(listView, 0)).getText().toString());
        // The renamed list was current, so the app title follows it.
        assertEquals("Custom - Pets", app.getTitle());

        longPressRow(listView, 0);
        chooseMenuItem(0); // Display Words
        // Display Words passes the list name to the next activity as an extra.
        assertEquals("Pets", shadowOf(lists).getNextStartedActivity()
                .getStringExtra(lists.getString(R.string.custom_word_list_current)));

        longPressRow(listView, 0);
        chooseMenuItem(2); // Delete
        confirm();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Colours", ((TextView) row(listView, 0)).getText().toString());

        lists.finish();
        // Pets was current when deleted; the home title now names Colours, the only list left.
        returnTo(home, lists);
        assertEquals("Custom - Colours", home.getTitle().toString());
    }
}
