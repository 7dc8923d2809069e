/*
 * Checks how custom words are looked up on Wordnik when a list loads: details come from a local
 * WordnikServer reached through the proxy port, are stored, and are reused when the list loads
 * again. A look-up that fails, fully or in part, leaves a word marked as not looked up, and the
 * vocabulary screen's Update Dictionary item tries again.
 */
package zaltato.spellingbee;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import wordnik.WordnikServer;
import zaltato.spellingbee.data.Word;

public class DictionaryTest extends AppTestBase {
    WordnikServer wordnik;

    void startWordnik() throws Exception {
        // Port 0 lets the system pick a free port, which the proxy port is then set to.
        wordnik = new WordnikServer(0);
        System.setProperty("http.proxyPort", String.valueOf(wordnik.getPort()));
    }

    @After
    public void stopWordnik() {
        // Tests that stop the server themselves set the field to null.
        if (wordnik != null) {
            wordnik.stop();
        }
    }

    void addAnimals() {
        app.addCustomWordList("Animals");
        app.addCustomWord("Animals", "kangaroo", "A kangaroo hops.");
        app.addCustomWord("Animals", "zebra", "The zebra has stripes.");
        // A made-up word: its look-up counts as done but yields no definitions, as asserted below.
        app.addCustomWord("Animals", "blorptag", "Not a word.");
    }

    @Test
    public void wordsAreLookedUpOnceWhenTheListLoads() throws Exception {
        startWordnik();
        addAnimals();
        app.setWordList("Custom", "Animals");
        Word kangaroo = app.getWords().get(0), zebra = app.getWords().get(1);
        assertTrue(kangaroo.getDictionary());
        assertEquals("kan-ga-roo", kangaroo.getSyllable());
        assertEquals("ze-bra", zebra.getSyllable());
        assertEquals("noun", zebra.getDefinitions().get(0).getPartOfSpeech());
        assertTrue(zebra.getDefinitions().get(0).getText().contains("striped"));
        assertTrue(app.getWords().get(2).getDictionary());
        assertEquals(0, app.getWords().get(2).getDefinitions().size());

        // With the server gone, reloading still finds the stored definitions, so words are not
        // looked up again.
        wordnik.stop();
        wordnik = null;
        app.setWordList("Custom", "Animals");
        assertEquals(zebra.getDefinitions().size(), app.getWords().get(1).getDefinitions().size());
        VocabularyActivity vocabulary = click(home, R.id.buttonVocabulary, VocabularyActivity.class);
        assertTrue(VocabularyTest.page(vocabulary).contains("<dd>kan-ga-roo</dd>"));
    }

    @Test
    public void aNewLookUpReplacesTheStoredDefinitions() throws Exception {
        // Answers definitions with one made-up sense but fails every hyphenation request.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/", exchange -> {
            byte[] body = ("<definitions><definition><text>A sense from a half-failed look-up.</text>"
                    + "<partOfSpeech>noun</partOfSpeech></definition></definitions>").getBytes();
            // Only paths ending in /definitions get the body; others get status 500, and -1 tells
            // the server there is no body.
            boolean definitions = exchange.getRequestURI().getPath().endsWith("/definitions");
            exchange.sendResponseHeaders(definitions ? 200 : 500, definitions ? body.length : -1);
            exchange.getResponseBody().write(definitions ? body : new byte[0]);
            exchange.close();
        });
        flaky.start();
        System.setProperty("http.proxyPort", String.valueOf(flaky.getAddress().getPort()));
        addAnimals();
        app.setWordList("Custom", "Animals");
        flaky.stop(0);
        // With hyphenation failing, zebra is not marked as looked up.
        assertFalse(app.getWords().get(1).getDictionary());

        startWordnik();
        // A full look-up now replaces the half-failed one, and loading once more keeps the count
        // instead of adding to it.
        app.setWordList("Custom", "Animals");
        int zebraSenses = app.getWords().get(1).getDefinitions().size();
        app.setWordList("Custom", "Animals");
        assertEquals(zebraSenses, app.getWords().get(1).getDefinitions().size());

        // Renaming a word brings a look-up of the new name.
        app.updateCustomWord("Animals", "zebra", "giraffe", "The giraffe is tall.");
        int giraffeSenses = app.getWords().get(1).getDefinitions().size();
        app.setWordList("Custom", "Animals");
        assertEquals(giraffeSenses, app.getWords().get(1).getDefinitions().size());
    }

    @Test
    public void aFailedLookUpIsTriedAgainFromTheVocabularyMenu() throws Exception {
        // No server is started, so look-ups hit the proxy port where nothing listens.
        addAnimals();
        app.setWordList("Custom", "Animals");
        assertFalse(app.getWords().get(1).getDictionary());
        VocabularyActivity vocabulary = click(home, R.id.buttonVocabulary, VocabularyActivity.class);
        assertEquals("Update Dictionary", VocabularyTest.menu(vocabulary).getItem(0).getTitle().toString());

        startWordnik();
        // idle() then runs what the retry posted on the main looper.
        vocabulary.onOptionsItemSelected(new RoboMenuItem(R.id.itemUpdateDictionary));
        idle();
        assertTrue(app.getWords().get(1).getDictionary());
        // Once every word is looked up, the menu is empty.
        assertEquals(0, VocabularyTest.menu(vocabulary).size());
        assertTrue(VocabularyTest.page(vocabulary).contains("<dd>kan-ga-roo</dd>"));
    }
}
