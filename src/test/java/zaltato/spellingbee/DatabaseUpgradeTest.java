/*
 * Opens a database named "upgrade" at version 1, changes both default and custom data, then
 * reopens it at version 3. The upgrade is expected to rebuild the default lists as shipped while
 * keeping the custom list and its words.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    @Test
    public void upgradeRebuildsDefaultListsAndKeepsCustomOnes() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper version1 = new DatabaseHelper(context, "upgrade", 1);
        // These changes to the default data should be undone by the upgrade.
        version1.deleteWord("Default", "Grade 2", "animal");
        version1.deleteWordList("Default", "Grade 3");
        version1.addWordList("Custom", "Pets");
        version1.addWord("Custom", "Pets", "parrot", "The parrot can talk.");
        version1.close();

        // Reopening the same name with a higher version runs the helper's upgrade.
        DatabaseHelper version3 = new DatabaseHelper(context, "upgrade", 3);
        assertArrayEquals(new String[] {"Grade 1", "Grade 2", "Grade 3"}, version3.getWordListNames("Default"));
        assertEquals(25, version3.getWords("Default", "Grade 2").size());
        assertEquals("animal", version3.getWords("Default", "Grade 2").get(0).getName());
        assertEquals(10, version3.getWords("Default", "Grade 3").size());
        assertEquals("The parrot can talk.", version3.getExample("Custom", "Pets", "parrot"));
    }
}
