/*
 * Opens the words of a custom list made current through the app, then adds, edits and deletes
 * words in dialogs while checking each validation message. Because the list is current, edits show
 * both in the screen's rows and in app.getWords(), and tapping a row speaks its word.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomWordsTest extends AppTestBase {
    static void saveWord(Dialog dialog, String word, String example) {
        ((TextView) dialog.findViewById(R.id.editTextCustomExample)).setText(example);
        save(dialog, R.id.editTextCustomWord, word);
    }

    @Test
    public void addEditDeleteAndHearCustomWords() {
        app.addCustomWordList("Animals");
        app.setWordList("Custom", "Animals");
        CustomWordListActivity lists = click(home, R.id.imageButtonCustomWords, CustomWordListActivity.class);
        longPressRow((ListView) lists.findViewById(R.id.listViewItems), 0);
        chooseMenuItem(0); // Display Words
        CustomWordsActivity words = open(lists, CustomWordsActivity.class);
        assertEquals("Custom Words: Animals", words.getTitle().toString());
        ListView listView = words.findViewById(R.id.listViewItems);

        words.findViewById(R.id.imageButtonAddNew).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty word, a blank example and a repeated word are each rejected in turn.
        saveWord(add, "", "An example.");
        assertEquals("Please enter a valid Word and try again.", message());
        saveWord(add, "zebra", " ");
        assertEquals("Please enter a valid Example and try again.", message());
        saveWord(add, "zebra", "The zebra has stripes.");
        words.findViewById(R.id.imageButtonAddNew).performClick();
        saveWord(ShadowDialog.getLatestDialog(), "otter", "The otter swims.");
        words.findViewById(R.id.imageButtonAddNew).performClick();
        add = ShadowDialog.getLatestDialog();
        saveWord(add, "zebra", "Again.");
        assertEquals("Please enter a unique Word and try again.", message());
        // The duplicate save left the dialog open, so it is closed by hand.
        add.dismiss();
        // Rows keep the order they were added in: zebra first, otter second.
        assertEquals(2, listView.getAdapter().getCount());

        tapRow(listView, 1);
        assertEquals("otter", spoken());

        longPressRow(listView, 0);
        chooseMenuItem(0); // Edit
        // Saving with the word unchanged is allowed and only replaces the example.
        saveWord(ShadowDialog.getLatestDialog(), "zebra", "A zebra runs fast.");
        assertEquals("A zebra runs fast.", app.getCustomExample("Animals", "zebra"));
        longPressRow(listView, 0);
        chooseMenuItem(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        // Renaming onto a word already in the list is refused.
        saveWord(edit, "otter", "A zebra runs fast.");
        assertEquals("The provided Word already exists. Please enter a unique Word.", message());
        saveWord(edit, "horse", "A horse runs fast.");
        assertEquals("horse", ((TextView) row(listView, 0)).getText().toString());
        assertEquals("horse", app.getWords().get(0).getName());
        assertEquals("A horse runs fast.", app.getWords().get(0).getExample());

        // Row 1 is otter, since row 0 became horse after the rename.
        longPressRow(listView, 1);
        chooseMenuItem(1); // Delete
        confirm();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, app.getCustomWords("Animals").size());
    }
}
