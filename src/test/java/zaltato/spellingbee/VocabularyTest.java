/*
 * Tests VocabularyActivity opened from home, checking the HTML its WebView last loaded, the spoken
 * word and the title while swipes and buttons move between word sets.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class VocabularyTest extends AppTestBase {
    static String page(VocabularyActivity vocabulary) {
        WebView webView = vocabulary.findViewById(R.id.webViewVocabulary);
        // Robolectric's shadow keeps only the latest loadDataWithBaseURL call, so this is the
        // current page's HTML.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    static Menu menu(VocabularyActivity vocabulary) {
        Menu menu = new RoboMenu(vocabulary);
        // The menu starts empty, so its size counts only items the activity adds.
        vocabulary.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void wordPagesSwipeAcrossSets() {
        VocabularyActivity vocabulary = click(home, R.id.buttonVocabulary, VocabularyActivity.class);
        View overlay = vocabulary.findViewById(R.id.gestureOverlayViewVocabulary);
        String page = page(vocabulary);
        assertTrue(page.contains(">animal</h1>"));
        assertTrue(page.contains("<dd>an-i-mal</dd>"));
        assertTrue(page.contains("<dd>A lion is a wild animal.</dd>"));
        // The part of speech shows its first letter in its own anchor and the rest in 15px.
        assertTrue(page.contains(">N</a><a style='font-size: 15px'>OUN</a>"));
        assertEquals("animal", spoken());
        assertEquals("Default - Grade 2 - 1:20 / 25", vocabulary.getTitle().toString());
        assertEquals(0, menu(vocabulary).size());

        swipe(overlay, true);
        assertEquals("because", spoken());
        assertTrue(page(vocabulary).contains("ONJUNCTION</a>"));
        // Next jumps from the first set's second word to the next set's start, title 1:20 becoming
        // 21 : 25.
        vocabulary.findViewById(R.id.buttonNext).performClick();
        assertEquals("children", spoken());
        assertEquals("Default - Grade 2 - 21 : 25 / 25", vocabulary.getTitle().toString());
        // Swiping back from a set's first word lands on the previous set's last word, 20:20.
        swipe(overlay, false);
        assertEquals("birthday", spoken());
        assertEquals("Default - Grade 2 - 20:20 / 25", vocabulary.getTitle().toString());
        swipe(overlay, true);
        assertEquals("children", spoken());
        vocabulary.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("animal", spoken());
        vocabulary.findViewById(R.id.buttonHome).performClick();
        assertTrue(vocabulary.isFinishing());
    }
}
