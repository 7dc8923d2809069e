/*
 * Covers the practice list, paged 20 words at a time, and the slide show started from it. The
 * show's play button shows the pause icon while playing; in play each word is followed after
 * PlayState.DELAY by the next, while in pause next and previous only speak, and a set ends by
 * pausing after its last word.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import org.junit.Test;
import zaltato.spellingbee.practice.PlayState;

public class PracticeTest extends AppTestBase {
    static int icon(PracticePlayActivity show) {
        // The play button's icon shows which state the show is in.
        return shadowOf(show.findViewById(R.id.buttonPlay).getBackground()).getCreatedFromResId();
    }

    @Test
    public void practiceListPagesAndSpeaks() {
        PracticeActivity practice = click(home, R.id.buttonPractice, PracticeActivity.class);
        ListView list = practice.findViewById(R.id.listViewWords);
        assertEquals("Default - Grade 2 - 1:20 / 25", practice.getTitle().toString());
        assertEquals(20, list.getAdapter().getCount());
        tapRow(list, 1);
        assertEquals("because", spoken());

        practice.findViewById(R.id.buttonNext).performClick();
        assertEquals("Default - Grade 2 - 21:25 / 25", practice.getTitle().toString());
        assertEquals(5, list.getAdapter().getCount());
        practice.findViewById(R.id.buttonNext).performClick();
        // Next on the last page keeps that page with its 5 words.
        assertEquals(5, list.getAdapter().getCount());
        practice.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("Default - Grade 2 - 1:20 / 25", practice.getTitle().toString());
        practice.findViewById(R.id.buttonHome).performClick();
        assertTrue(practice.isFinishing());
    }

    @Test
    public void slideShowPlaysPausesAndStops() {
        PracticeActivity practice = click(home, R.id.buttonPractice, PracticeActivity.class);
        PracticePlayActivity show = click(practice, R.id.buttonPlay, PracticePlayActivity.class);
        assertEquals("animal", spoken());
        assertEquals(R.drawable.pause, icon(show));
        idleFor(PlayState.DELAY);
        assertEquals("because", spoken());
        assertEquals("Default - Grade 2 - 2:20 / 25", show.getTitle().toString());

        show.findViewById(R.id.buttonPlay).performClick();
        assertEquals(R.drawable.play, icon(show));
        // Paused, the timer is gone, so nothing new is spoken.
        idleFor(PlayState.DELAY * 2);
        assertEquals("because", spoken());
        // In pause, next and previous only speak the word they move to.
        show.findViewById(R.id.buttonNext).performClick();
        assertEquals("friend", spoken());
        show.findViewById(R.id.buttonPrevious).performClick();
        assertEquals("because", spoken());
        idleFor(PlayState.DELAY * 2);
        assertEquals("because", spoken());

        show.findViewById(R.id.buttonPlay).performClick();
        assertEquals(R.drawable.pause, icon(show));
        // In play, next restarts the timer, so friend is followed by garden after one delay.
        show.findViewById(R.id.buttonNext).performClick();
        assertEquals("friend", spoken());
        idleFor(PlayState.DELAY);
        assertEquals("garden", spoken());
        show.findViewById(R.id.buttonStop).performClick();
        assertTrue(show.isFinishing());
        // After stop, nothing further is spoken.
        idleFor(PlayState.DELAY * 2);
        assertEquals("garden", spoken());
    }

    @Test
    public void slideShowPausesAfterTheLastWordOfTheSet() {
        PracticeActivity practice = click(home, R.id.buttonPractice, PracticeActivity.class);
        practice.findViewById(R.id.buttonNext).performClick();
        // The second set starts at word 21, children.
        PracticePlayActivity show = click(practice, R.id.buttonPlay, PracticePlayActivity.class);
        assertEquals("children", spoken());
        // Four delays move through words 22 to 25, ending on travel while still playing.
        for (int i = 0; i < 4; i++) {
            idleFor(PlayState.DELAY);
        }
        assertEquals("travel", spoken());
        assertEquals(R.drawable.pause, icon(show));
        // The next timer finds no word after the last of the set, so the show falls back to pause
        // and shows the play icon.
        idleFor(PlayState.DELAY);
        assertEquals(R.drawable.play, icon(show));
        assertEquals("Default - Grade 2 - 25 : 25 / 25", show.getTitle().toString());
    }
}
