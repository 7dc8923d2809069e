package zaltato.spellingbee;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import zaltato.spellingbee.data.Word;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.jeremybrooks.knicker.WordApi;
import net.jeremybrooks.knicker.dto.Definition;
import net.jeremybrooks.knicker.dto.Syllable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Database helper class for the database that holds the word lists, their words and the words'
 * dictionary definitions.
 *
 * This class is a subclass of SQLiteOpenHelper and handles the create, upgrade, etc. operations of SQLite.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * WordLists table name.
     * The WordLists save the Type and Name of the word list.
     */
    private static final String TABLE_NAME_WORD_LISTS = "WordLists";
    /**
     * Words table name prefix.  There is one such table per word list.
     * The word tables are named like WordsX where X is the _id of the word list.
     * These are the words of each word list.
     */
    private static final String TABLE_NAME_WORDS = "Words";
    /**
     * Definitions table name prefix.  It references the words of a Words table.
     * The definition tables are named like DefinitionsX where X is the _id of the word list.
     * These are the definitions for each word.
     */
    private static final String TABLE_NAME_DEFINITIONS = "Definitions";
    /**
     * Word list type column name.
     * This is used in the WordList table.
     */
    private static final String COLUMN_NAME_TYPE = "Type";
    /**
     * Name column name.
     * This is used in the WordList and Words tables.
     */
    private static final String COLUMN_NAME_NAME = "Name";
    /**
     * Example sentence column name.
     * This is used in the Words table.
     */
    private static final String COLUMN_NAME_EXAMPLE = "Example";
    /**
     * Dictionary used (0=Entered by user;1=Used dictionary to get description) column name.
     * This is used in the Words table.
     */
    private static final String COLUMN_NAME_DICTIONARY = "Dictionary";
    /**
     * Syllabification column name.
     * This is used in the Words table.
     */
    private static final String COLUMN_NAME_SYLLABLE = "Syllable";
    /**
     * Part of speech column name.
     * This is used in the Definitions table.
     */
    private static final String COLUMN_NAME_PART_OF_SPEECH = "PartOfSpeech";
    /**
     * Definition column name.
     * This is used in the Definitions table.
     */
    private static final String COLUMN_NAME_DEFINITION = "Definition";

    /**
     * An error representing no error.
     */
    public static final int ERROR_CODE_NO_ERROR = 1000;
    /**
     * An error representing the word list or word was not found.
     */
    public static final int ERROR_CODE_NOT_FOUND = 1001;
    /**
     * An error representing the word list or word name already exists.
     */
    public static final int ERROR_CODE_NOT_UNIQUE = 1002;
    /**
     * Reference to the Context so that this class can get resources strings, etc.
     */
    private Context mContext;

    /**
     * Constructor of Database Helper.
     * @param context Context needed so that this class can get resources strings, etc.
     * @param databaseName File name for the SQLite database.
     * @param databaseVersion Version of database.
     */
    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        // No cursor factory is passed, so the platform default is used. The database version given
        // here decides whether onCreate or onUpgrade runs when the database is first opened.
        super(context, databaseName, null, databaseVersion);
        mContext = context;
        Log.i(mContext.getString(R.string.namespace),"Database Version = "+databaseVersion);
        // Opening the database here makes onCreate or onUpgrade run right away, during
        // construction, rather than on the first later call.
        SQLiteDatabase database = this.getWritableDatabase();
        // Need PRAGMA foreign_keys=ON so the definitions for the indicated word will be deleted when the word is
        // deleted from the database.
        database.execSQL("PRAGMA foreign_keys=ON;");
        database.close();
    }

    /**
     * Add a new word to the custom word list.  If the Word List does not exist, return error
     * ERROR_CODE_NOT_FOUND.  If the word already exists, return error ERROR_CODE_NOT_UNIQUE.
     *
     * @param type Type of word list.
     * @param listName Name of word list to add the word to.
     * @param wordName Name of this word.
     * @param wordExample Example sentence that uses this word.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.
     */
    public int addWord(String type, String listName, String wordName, String wordExample) {
        // Returns ERROR_CODE_NOT_FOUND when the list is missing and ERROR_CODE_NOT_UNIQUE when a
        // word with the same name exists; an empty example string is accepted.
        int errorCode=ERROR_CODE_NO_ERROR;
        SQLiteDatabase database = this.getWritableDatabase();
        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.
            // Check to see if word already exists.
            String dbTableWord = TABLE_NAME_WORDS + cursorWordLists.getString(0);
            String[] paramsWord = {wordName};
            Cursor cursorWords = database.rawQuery("SELECT _id FROM " + dbTableWord + " WHERE " +
                    COLUMN_NAME_NAME + "=?", paramsWord);
            if( cursorWords.moveToFirst() ) {
                // Word already exists, can't add it.
                errorCode=ERROR_CODE_NOT_UNIQUE;
            } else {
                // Word does not already exist.  Add it.
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_NAME, wordName);
                values.put(COLUMN_NAME_EXAMPLE, wordExample);
                // Dictionary 0 marks the word as not yet looked up, so getWords with useApi will
                // query the API for it.
                values.put(COLUMN_NAME_DICTIONARY, 0);
                // Syllable is left unset and takes the column default, a single space.
                database.insert(dbTableWord, null, values);
            }
            if( cursorWords != null && !cursorWords.isClosed() ) {
                cursorWords.close();
            }
        } else {
            // Word list not found.
            errorCode=ERROR_CODE_NOT_FOUND;
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Add a new word list.  If the Word List already exist, return error ERROR_CODE_NOT_UNIQUE.
     * @param type Type of word list.
     * @param wordListName Name of word list.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.
     */
    public int addWordList(String type, String wordListName) {
        int errorCode=ERROR_CODE_NO_ERROR;
        SQLiteDatabase database = this.getWritableDatabase();
        // Need to check to see if word list already exists.
        String[] paramsWordList = {type, wordListName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM "+TABLE_NAME_WORD_LISTS+" WHERE "+
                COLUMN_NAME_TYPE+"=? AND "+COLUMN_NAME_NAME+"=?",
                paramsWordList);
        // Lists are unique per type and name pair, so the same name under a different type is
        // allowed.
        if( cursorWordLists.moveToFirst() ) {
            // Word list already exists.  Can't add it.
            errorCode=ERROR_CODE_NOT_UNIQUE;
        } else {
            // Word list does not exist.  Go ahead and add it.
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_TYPE, type);
            values.put(COLUMN_NAME_NAME, wordListName);
            // The row's _id names the new tables, so the insert has to come before the CREATE
            // TABLE statements. If the insert fails, the id is -1 and the table names turn into
            // strings such as Words-1.
            Long idWordList = database.insert(TABLE_NAME_WORD_LISTS, null, values);

            String dbTableWord = TABLE_NAME_WORDS + Long.toString(idWordList);
            String dbTableDefinition = TABLE_NAME_DEFINITIONS + Long.toString(idWordList);

            String sql = "CREATE TABLE " + dbTableWord + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME_NAME + " TEXT NOT NULL, " +
                    COLUMN_NAME_SYLLABLE + " TEXT DEFAULT ' ', " +
                    COLUMN_NAME_EXAMPLE + " TEXT NOT NULL, " +
                    COLUMN_NAME_DICTIONARY + " INTEGER DEFAULT 0)";

            database.execSQL(sql);
            // Definitions reference the words table with ON DELETE CASCADE; the cascade works only
            // while foreign keys are on.
            sql = "CREATE TABLE " + dbTableDefinition + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "_idWord" + " INTEGER REFERENCES " + dbTableWord + "(_id) ON DELETE CASCADE, " +
                    COLUMN_NAME_PART_OF_SPEECH + " TEXT NOT NULL, " +
                    COLUMN_NAME_DEFINITION + " TEXT NOT NULL)";
            database.execSQL(sql);
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Drops the WordLists table and rebuilds it, one row per word list element in
     * DefaultWordList.xml, each with a fresh WordsX and DefinitionsX table pair where X is the new
     * row's _id. For example, the first list inserted into a new table gets _id 1, so its tables
     * are Words1 and Definitions1. All the work runs in one transaction on the handle passed in by
     * onCreate, which must not be closed here.
     */
    private void createDefaultDatabase(SQLiteDatabase db) {
        String dbTableWordDefinition;
        String dbTableWord;

        try {
            db.beginTransaction();

            try {
                // An empty catch means a failed drop does not stop the rebuild; the CREATE TABLE
                // that follows then fails if the table is still there.
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_WORD_LISTS);
            }
            catch( Exception err ) {
            }
            // Create the WordLists table, then fill it with the default word lists.
            String sql = "CREATE TABLE " + TABLE_NAME_WORD_LISTS + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME_TYPE + " TEXT NOT NULL, " +
                    COLUMN_NAME_NAME + " TEXT NOT NULL)";
            db.execSQL(sql);

            AssetManager assetManager = mContext.getApplicationContext().getAssets();
            // The asset name is fixed here and again in upgrade01; renaming the file means
            // changing both places.
            InputStream pathInputStream = assetManager.open("DefaultWordList.xml");

            DocumentBuilderFactory dbWordListFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbWordListFactory.newDocumentBuilder();
            Document document;

            try {
                document = builder.parse(pathInputStream);
            }
            finally {
                pathInputStream.close();
            }

            Element root = document.getDocumentElement();

            NodeList words;
            NodeList wordLists;
            long idWordList;
            long idWord;

            // Tag and attribute names for the XML come from string resources, so the asset and
            // those resources have to stay in step.
            wordLists=root.getElementsByTagName(mContext.getString(R.string.word_list));
            for( int ii=0; ii<wordLists.getLength(); ++ii) {
                Element wordListElem = (Element) wordLists.item(ii);

                ContentValues values = new ContentValues();
                // Every list read from the asset gets the default list type; upgrade01 deletes and
                // rebuilds lists by this type.
                values.put(COLUMN_NAME_TYPE, mContext.getString(R.string.list_type_default));
                values.put(COLUMN_NAME_NAME, wordListElem.getAttribute(mContext.getString(R.string.name)));
                // The new row's _id becomes the suffix of this list's table names.
                idWordList = db.insert(TABLE_NAME_WORD_LISTS, null, values);

                dbTableWord = TABLE_NAME_WORDS + Long.toString(idWordList);
                dbTableWordDefinition = TABLE_NAME_DEFINITIONS + Long.toString(idWordList);

                try {
                    // The definitions table is dropped before the words table because its _idWord
                    // column references the words table.
                    db.execSQL("DROP TABLE IF EXISTS " + dbTableWordDefinition);
                }
                catch( Exception e ) {
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS "+dbTableWord);
                }
                catch( Exception e ) {
                }

                sql = "CREATE TABLE " + dbTableWord + " " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_NAME_NAME + " TEXT NOT NULL, " +
                        COLUMN_NAME_SYLLABLE + " TEXT DEFAULT ' ', " +
                        COLUMN_NAME_EXAMPLE + " TEXT NOT NULL, " +
                        COLUMN_NAME_DICTIONARY + " INTEGER DEFAULT 0)";
                db.execSQL(sql);

                sql = "CREATE TABLE " + dbTableWordDefinition + " " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "_idWord" + " INTEGER REFERENCES " + dbTableWord + "(_id) ON DELETE CASCADE, " +
                        COLUMN_NAME_PART_OF_SPEECH + " TEXT NOT NULL, " +
                        COLUMN_NAME_DEFINITION + " TEXT NOT NULL)";
                db.execSQL(sql);

                words = wordListElem.getElementsByTagName(mContext.getString(R.string.word));
                for( int jj=0; jj<words.getLength(); ++jj ) {
                    Element word = (Element) words.item(jj);
                    ContentValues wordValues = new ContentValues();
                    wordValues.put(COLUMN_NAME_NAME, word.getAttribute(mContext.getString(R.string.name)));
                    // Dictionary is set to 1 because the asset already supplies syllables and
                    // definitions, so getWords does not query the dictionary API for these words.
                    wordValues.put(COLUMN_NAME_DICTIONARY, 1);
                    NodeList examples = word.getElementsByTagName(mContext.getString(R.string.example));
                    // When a word has no example element, Example is left unset; since that column
                    // is NOT NULL, the insert fails and the word and its definitions are lost.
                    if( examples.getLength()>0 ) {
                        wordValues.put(COLUMN_NAME_EXAMPLE, examples.item(0).getTextContent());
                    }
                    NodeList syllables = word.getElementsByTagName(mContext.getString(R.string.syllable));
                    if( syllables.getLength()>0 ) {
                        wordValues.put(COLUMN_NAME_SYLLABLE, syllables.item(0).getTextContent());
                    }
                    // The word's own _id is what the definition rows below use as their _idWord.
                    idWord = db.insert(dbTableWord, null, wordValues);

                    NodeList definitions = word.getElementsByTagName(mContext.getString(R.string.definition));
                    for (int kk = 0; kk < definitions.getLength(); ++kk) {
                        Element definition = (Element) definitions.item(kk);
                        ContentValues definitionValues = new ContentValues();
                        definitionValues.put("_idWord", idWord);
                        definitionValues.put(COLUMN_NAME_PART_OF_SPEECH, definition.getAttribute(mContext
                                .getString(R.string.part_of_speech)));
                        definitionValues.put(COLUMN_NAME_DEFINITION, definition.getTextContent());
                        db.insert(dbTableWordDefinition, null, definitionValues);
                    }
                }
            }
            db.setTransactionSuccessful();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
        finally {
            // The transaction is marked successful only when the whole build finished; after an
            // exception it is rolled back, and no part of the default lists is committed.
            db.endTransaction();
        }
    }

    /**
     * Delete a word from the list.  If the word list was not found, return error ERROR_CODE_NOT_FOUND.
     * @param type Type of word list.
     * @param listName Name of word list to delete the word from.
     * @param wordName Name of this word.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.
     */
    public int deleteWord(String type, String listName, String wordName) {
        // A missing word in an existing list still returns ERROR_CODE_NO_ERROR, since the delete
        // count is not checked. Every row with that name is deleted.
        int errorCode=ERROR_CODE_NO_ERROR;

        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("PRAGMA foreign_keys=ON;");

        // Check to see if the word list exists.

        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.

            String dbTableWord = TABLE_NAME_WORDS+cursorWordLists.getString(0);

            String where = COLUMN_NAME_NAME+"=?";

            String params[] = {wordName};
            // The definitions that belong to the indicated word are only deleted (ON DELETE CASCADE) if
            // foreign keys are enforced.
            database.delete(dbTableWord,where,params);
        }
        else {
            // Word list does not exist.  Can't delete the word.
            errorCode=ERROR_CODE_NOT_FOUND;
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Delete the word list.  It is possible to delete the default word list.
     * @param type Type of word list.
     * @param listName Name of word list to delete.
     * @return Always ERROR_CODE_NO_ERROR.
     */
    public int deleteWordList(String type, String listName) {
        // Only the WordLists row is deleted; this list's WordsX and DefinitionsX tables stay in
        // the database.
        int errorCode=ERROR_CODE_NO_ERROR;

        SQLiteDatabase database = this.getWritableDatabase();

        String where = COLUMN_NAME_TYPE+"=? AND "+COLUMN_NAME_NAME+"=?";
        String params[] = {type, listName};
        database.delete(TABLE_NAME_WORD_LISTS,where,params);

        database.close();

        return errorCode;
    }

    /**
     * Get the example sentence used for this word.  If no example was found for the word, return an
     * empty string (i.e. "").
     * @param type Type of word list.
     * @param listName Name of word list to search.
     * @param wordName Name of word to search.
     * @return Example sentence of the word, or "" if not found.
     */
    public String getExample(String type, String listName, String wordName) {
        // Returns "" both when the list or word is missing and when the stored example is empty,
        // so callers cannot tell these cases apart.
        SQLiteDatabase database = this.getWritableDatabase();
        String example="";

        // Check to see if the word list exists.
        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.

            String dbTableWord = TABLE_NAME_WORDS+cursorWordLists.getString(0);

            String sql = "SELECT "+COLUMN_NAME_EXAMPLE + " FROM " + dbTableWord + " WHERE " +
                    COLUMN_NAME_NAME+"=?";
            String params[] = {wordName};
            Cursor cursor = database.rawQuery(sql, params);
            if( cursor.moveToFirst() ) {
                example = cursor.getString(0);
            }

            if( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return example;
    }

    /**
     * Get the word list names for this list type.
     * @param type Type of word lists.
     * @return String array of word list names for this type.
     */
    public String[] getWordListNames(String type) {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor	cursorWordLists = database.rawQuery("SELECT "+COLUMN_NAME_NAME+" FROM "+
                        TABLE_NAME_WORD_LISTS+" WHERE "+COLUMN_NAME_TYPE+"=?",
                new String[]{type});
        // The array is sized from the row count before the loop, so its length matches the number
        // of names filled in, and it is empty for an unknown type.
        String[] wordListNames = new String[cursorWordLists.getCount()];

        int index = 0;
        if( cursorWordLists.moveToFirst() ) {
                do {
                    wordListNames[index++] = cursorWordLists.getString(0);
                } while( cursorWordLists.moveToNext() );
        }

        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return wordListNames;
    }

    /**
     * Get and return the words from the specified word list in the database.  If the word was not yet
     * looked up in the dictionary, then search it via the dictionary library.  The results found via the
     * dictionary API are saved in the database.
     * @param type Type of word list.
     * @param listName Name of word list to use.
     * @return ArrayList<Word> words in indicated word list.
     */
    public ArrayList<Word> getWords(String type, String listName) {
        // The default uses the dictionary API, which can make network calls and write to the
        // database while it reads.
        return this.getWords(type, listName, true);
    }

    /**
     * Get and return the words from the specified word list in the database.
     * @param type Type of word list.
     * @param listName Name of word list to use.
     * @param useApi Set to TRUE to load the syllables and definitions, using the Knicker library (via
     *               Dictionary API) for words not yet looked up; else set to FALSE to load only the names
     *               and examples.
     * @return ArrayList<Word> words in indicated word list.
     */
    public ArrayList<Word> getWords(String type, String listName, Boolean useApi) {
        // A writable handle is needed because looking up a word with useApi saves its syllables,
        // definitions and Dictionary flag.
        SQLiteDatabase database = this.getWritableDatabase();

        ArrayList<Word> words = new ArrayList<>();

        // Check to see if the word list exists.
        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.

            String dbTableWord = TABLE_NAME_WORDS+cursorWordLists.getString(0);
            String dbTableDefinition = TABLE_NAME_DEFINITIONS+cursorWordLists.getString(0);

            // Get list of words.
            Cursor cursorWords = database.rawQuery("SELECT _id, "+COLUMN_NAME_NAME+", "+
                    COLUMN_NAME_SYLLABLE+
                    ", "+COLUMN_NAME_EXAMPLE+", "+COLUMN_NAME_DICTIONARY+
                    " FROM "+dbTableWord, new String[] {});
            if( cursorWords.moveToFirst() ) {
                do {
                    Word word = new Word();

                    // 1=Name, 2=Syllabification, 3=Example, 4=Dictionary used (0=No, 1=Yes)
                    word.setName(cursorWords.getString(1));
                    word.setExample(cursorWords.getString(3));

                    // With useApi false, neither syllables nor definitions are loaded and the API
                    // is never called.
                    if( useApi ) {
                        // A flag of 1 means the definitions are already stored, so they are read
                        // from the local DefinitionsX table instead of the API.
                        if (cursorWords.getInt(4) == 1) {
                            word.setDictionary(true);
                            word.setSyllable(cursorWords.getString(2));

                            // Get the definitions from local database for this word.
                            Cursor cursorDefinitions = database.rawQuery("SELECT " + COLUMN_NAME_PART_OF_SPEECH + ", " +
                                            COLUMN_NAME_DEFINITION + " FROM " + dbTableDefinition + " " +
                                            "WHERE " + "_idWord=?",
                                    new String[]{cursorWords.getString(0)});
                            if (cursorDefinitions.moveToFirst()) {
                                do {
                                    word.addDefinition(cursorDefinitions.getString(0),
                                            cursorDefinitions.getString(1));
                                } while (cursorDefinitions.moveToNext());
                            }
                            if (cursorDefinitions != null && !cursorDefinitions.isClosed()) {
                                cursorDefinitions.close();
                            }
                        } else {
                            List<Syllable> syls;
                            List<Definition> defs;

                            boolean gotApi;
                            String text;
                            Boolean workedSyl;
                            Boolean workedDef;
                            try {
                                syls = WordApi.hyphenation(word.getName());
                                workedSyl = true;
                                text = "";
                                // Syllables are joined with '-' and the trailing one is removed:
                                // "spell", "ing" becomes "spell-ing". An empty result is not
                                // saved.
                                for (Syllable syllable : syls) {
                                    text += syllable.getText() + "-";
                                }
                                if (!text.equals("")) {
                                    text = text.substring(0, text.length() - 1);

                                    word.setSyllable(text);

                                    // Save the syllabification in the database.
                                    ContentValues syllableValues = new ContentValues();
                                    syllableValues.put(COLUMN_NAME_SYLLABLE, text);
                                    database.update(dbTableWord, syllableValues, "_id=?",
                                            new String[]{cursorWords.getString(0)});
                                }
                            } catch (Exception e) {
                                workedSyl = false;
                                e.printStackTrace();
                            }
                            try {
                                // The definitions stored by an earlier look-up (one that failed
                                // partway, or one for the word's old name) are replaced.
                                defs = WordApi.definitions(word.getName());
                                workedDef = true;
                                database.delete(dbTableDefinition, "_idWord=?",
                                        new String[]{cursorWords.getString(0)});
                                for (Definition definition : defs) {
                                    word.addDefinition(definition.getPartOfSpeech(), definition.getText());

                                    // Save the definitions in the database.
                                    ContentValues definitionValues = new ContentValues();
                                    definitionValues.put("_idWord", cursorWords.getInt(0));
                                    definitionValues.put(COLUMN_NAME_PART_OF_SPEECH, definition.getPartOfSpeech());
                                    definitionValues.put(COLUMN_NAME_DEFINITION, definition.getText());
                                    database.insert(dbTableDefinition, null, definitionValues);
                                }
                            } catch (Exception e) {
                                workedDef = false;
                                e.printStackTrace();
                            }
                            // The flag is set to 1 only when both lookups finished without an
                            // exception; otherwise the word is tried again on the next load.
                            gotApi = workedSyl && workedDef;
                            word.setDictionary(gotApi);

                            // Update the Words table flag for "Use Dictionary".
                            ContentValues dictionaryValues = new ContentValues();
                            dictionaryValues.put(COLUMN_NAME_DICTIONARY, gotApi ? 1 : 0);
                            database.update(dbTableWord, dictionaryValues, "_id=?",
                                    new String[]{Integer.toString(cursorWords.getInt(0))});
                        }
                    }
                    words.add(word);
                } while (cursorWords.moveToNext());
            }
            if( cursorWords != null && !cursorWords.isClosed() ) {
                cursorWords.close();
            }
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return words;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createDefaultDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(mContext.getString(R.string.namespace),"Old Version = "+oldVersion);
        Log.i(mContext.getString(R.string.namespace),"New Version = "+newVersion);

        // Nothing happens on a downgrade or when the version is unchanged.
        if( newVersion>oldVersion ) {
            db.beginTransaction();

            // Recreate the default word lists when upgrading from version 1 or 2.
            if( oldVersion == 1 || oldVersion == 2) {
                upgrade01(db);
            }

            // A failed upgrade01 leaves its own transaction unmarked, which rolls this one back
            // too.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Writes the name of every table in sqlite_master, then its column header and every row, to
     * the log. Only the header line is guarded by first, so it is printed once per table.
     */
    public void printDatabase() {
        SQLiteDatabase database = this.getReadableDatabase();
        String line;
        Boolean first;
        Cursor cursorTable = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", new String[] {});
        if( cursorTable.moveToFirst() ) {
            do {
                Log.i(mContext.getString(R.string.namespace),
                        "DatabaseHelper::printDatabase(...):: " +
                                "********************" + cursorTable.getString(0) + "********************");
                first = true;
                Cursor cursorData = database.rawQuery("SELECT * FROM " + cursorTable.getString(0), new String[]{});
                if( cursorData.moveToFirst() ) {
                    do {
                        if( first ) {
                            first = false;
                            String[] columns = cursorData.getColumnNames();
                            line = " * ";
                            for( int ii=0; ii<columns.length; ++ii) {
                                line += columns[ii] + " * ";
                            }
                            Log.i(mContext.getString(R.string.namespace),
                                    "DatabaseHelper::printDatabase(...):: " + line);
                        }

                        line = " * ";
                        for( int ii=0; ii<cursorData.getColumnCount(); ++ii) {
                            // getString is used for every column, so a NULL value shows up as
                            // "null" in the line.
                            line += cursorData.getString(ii) + " * ";
                        }
                        Log.i(mContext.getString(R.string.namespace),
                                "DatabaseHelper::printDatabase(...):: " + line);
                    } while( cursorData.moveToNext() );
                }
                if( cursorData != null && !cursorData.isClosed() ) {
                    cursorData.close();
                }
            } while( cursorTable.moveToNext() );
        }
        if( cursorTable != null && !cursorTable.isClosed() ) {
            cursorTable.close();
        }

        database.close();
    }

    /**
     * Update the word example.  If the word list or word was not found, return ERROR_CODE_NOT_FOUND.
     * @param type Type of word list.
     * @param listName Name of word list to update the word into.
     * @param wordName Name of this word.
     * @param wordExample New Example sentence that uses this word.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.
     */
    public int updateExample(String type, String listName, String wordName, String wordExample) {
        SQLiteDatabase database = this.getWritableDatabase();
        String dbTableWord;
        int errorCode=ERROR_CODE_NO_ERROR;

        // Check to see if the word list exists.
        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.

            dbTableWord = TABLE_NAME_WORDS+cursorWordLists.getString(0);

            // Check to see if word exists.
            String[] paramsWord = {wordName};
            // Only the first word with this name is updated; the rest are left unchanged.
            Cursor cursorWords = database.rawQuery("SELECT _id FROM " + dbTableWord + " WHERE " +
                    COLUMN_NAME_NAME + "=?", paramsWord);
            if( cursorWords.moveToFirst() ) {
                // Word found.  Update its example.
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_EXAMPLE, wordExample);
                String[] args = {Integer.toString(cursorWords.getInt(0))};
                database.update(dbTableWord, values, "_id=?", args);
            } else {
                errorCode=ERROR_CODE_NOT_FOUND;
            }
            if( cursorWords != null && !cursorWords.isClosed() ) {
                cursorWords.close();
            }
        } else {
            // Word list does not exist.  Can't update the word.
            errorCode=ERROR_CODE_NOT_FOUND;
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Update the word within the custom word list.  If the Word List does not exist, return error
     * ERROR_CODE_NOT_FOUND.  If the new word name already exists, return error ERROR_CODE_NOT_UNIQUE.  If the
     * word was not found, return error ERROR_CODE_NOT_FOUND.
     * @param type Type of word list.
     * @param listName Name of word list to update the word into.
     * @param wordNameOld Name of this word that you want to change.
     * @param wordNameNew New name of this word.
     * @param wordExample Example sentence that uses this word.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.  If the word list or word was not
     * found, return ERROR_CODE_NOT_FOUND.
     */
    public int updateWord(String type, String listName, String wordNameOld, String wordNameNew,
                          String wordExample) {

        SQLiteDatabase database = this.getWritableDatabase();
        String dbTableWord;
        int errorCode=ERROR_CODE_NO_ERROR;

        // Check to see if the custom word list exists.
        String[] paramsWordList = {type, listName};
        Cursor cursorWordLists = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                        COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                paramsWordList);
        if( cursorWordLists.moveToFirst() ) {
            // Found parent word list.

            // Check to see if new word name already exists.
            dbTableWord = TABLE_NAME_WORDS+cursorWordLists.getString(0);
            String[] paramsWord = {wordNameNew};
            Cursor cursorWordsNew = database.rawQuery("SELECT _id FROM " + dbTableWord + " WHERE " +
                    COLUMN_NAME_NAME + "=?", paramsWord);
            // Renaming a word to its own name returns ERROR_CODE_NOT_UNIQUE, because the new name
            // is found before the old one is looked up.
            if( cursorWordsNew.moveToFirst() ) {
                // Word already exists, can't change it to this new name.
                errorCode=ERROR_CODE_NOT_UNIQUE;
            } else {
                // Word does not already exist.  Update its name and example.
                paramsWord[0] = wordNameOld;
                Cursor cursorWordsOld = database.rawQuery("SELECT _id FROM " + dbTableWord + " WHERE "+
                        COLUMN_NAME_NAME + "=?", paramsWord);
                if( cursorWordsOld.moveToFirst() ) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_NAME_NAME, wordNameNew);
                    values.put(COLUMN_NAME_EXAMPLE, wordExample);
                    // Dictionary is reset to 0 so the renamed word is looked up again; that look-up
                    // replaces the definitions stored for the old name.
                    values.put(COLUMN_NAME_DICTIONARY, 0);
                    String[] args = {Integer.toString(cursorWordsOld.getInt(0))};
                    database.update(dbTableWord, values, "_id=?", args);
                } else {
                    errorCode=ERROR_CODE_NOT_FOUND;
                }
                if( cursorWordsOld != null && !cursorWordsOld.isClosed() ) {
                    cursorWordsOld.close();
                }
            }
            if( cursorWordsNew != null && !cursorWordsNew.isClosed() ) {
                cursorWordsNew.close();
            }
        } else {
            errorCode=ERROR_CODE_NOT_FOUND;
        }
        if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
            cursorWordLists.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Rename the word list.  If the new Word List name already exists, return error ERROR_CODE_NOT_UNIQUE.
     * If the word list was not found, return error ERROR_CODE_NOT_FOUND.
     * @param type Type of word list.
     * @param wordListNameOld Name of word list to save with this new name, wordListNameNew.
     * @param wordListNameNew Name of word list to save.
     * @return Error code if something was wrong, else ERROR_CODE_NO_ERROR.
     */
    public int updateWordList(String type, String wordListNameOld, String wordListNameNew) {
        SQLiteDatabase database = this.getWritableDatabase();
        int errorCode=ERROR_CODE_NO_ERROR;

        // Make sure the new word list name does not yet exist.
        String[] paramsWordListNew = {type, wordListNameNew};
        Cursor cursorWordListsNew = database.rawQuery("SELECT _id FROM "+TABLE_NAME_WORD_LISTS+" WHERE "+
                        COLUMN_NAME_TYPE+"=? AND "+COLUMN_NAME_NAME+"=?",
                paramsWordListNew);
        // As with words, renaming a list to its current name returns ERROR_CODE_NOT_UNIQUE.
        if( cursorWordListsNew.moveToFirst() ) {
            // Word list already exists.  Can't rename to it.
            errorCode=ERROR_CODE_NOT_UNIQUE;
        } else {
            // Check to see if old word list exists.
            String[] paramsWordListOld = {type, wordListNameOld};
            Cursor cursorWordListsOld = database.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE " +
                            COLUMN_NAME_TYPE + "=? AND " + COLUMN_NAME_NAME + "=?",
                    paramsWordListOld);
            if( cursorWordListsOld.moveToFirst() ) {
                // Word list exists.  Can update it.

                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_NAME, wordListNameNew);
                // Only the Name column changes, so the _id and the table names built from it stay
                // the same.
                String[] args = {Integer.toString(cursorWordListsOld.getInt(0))};
                database.update(TABLE_NAME_WORD_LISTS, values, "_id=?", args);
            } else {
                // Word list does not exist.
                errorCode=ERROR_CODE_NOT_FOUND;
            }
            if( cursorWordListsOld != null && !cursorWordListsOld.isClosed() ) {
                cursorWordListsOld.close();
            }
        }

        if( cursorWordListsNew != null && !cursorWordListsNew.isClosed() ) {
            cursorWordListsNew.close();
        }

        database.close();

        return errorCode;
    }

    /**
     * Upgrade of the older versions of this database.  The purpose is to delete and recreate the default
     * word lists.
     * @param db SQLiteDatabase to upgrade.
     */
    private void upgrade01(SQLiteDatabase db) {
        String dbTableWord;
        String dbTableWordDefinition;

        try {
            db.beginTransaction();

            // Delete the default database tables.
            String where = COLUMN_NAME_TYPE + "=?";
            String[] args = {mContext.getString(R.string.list_type_default)};
            Cursor cursorWordLists = db.rawQuery("SELECT _id FROM " + TABLE_NAME_WORD_LISTS + " WHERE "+where,
                    args);
            // Every default-type list found has its tables dropped before its row is deleted below.
            while( cursorWordLists.moveToNext() ) {
                // Found parent word list.

                dbTableWord = TABLE_NAME_WORDS + cursorWordLists.getString(0);
                dbTableWordDefinition = TABLE_NAME_DEFINITIONS + cursorWordLists.getString(0);

                try {
                    // Here the words table is dropped before the definitions table that references
                    // it; any failure is only printed.
                    db.execSQL("DROP TABLE IF EXISTS " + dbTableWord);
                } catch (Exception e) {
                    // Failure to drop the table is ignored.
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + dbTableWordDefinition);
                } catch (Exception e) {
                    // Failure to drop the table is ignored.
                    e.printStackTrace();
                }
            }

            // Delete the default word list.  Note we keep the other custom word lists.
            // Close the default database word list cursor first.
            if( cursorWordLists != null && !cursorWordLists.isClosed() ) {
                cursorWordLists.close();
            }

            // Delete entry for default word list from database.
            db.delete(TABLE_NAME_WORD_LISTS, where, args);

            // Now, re-create the default word list and words.  Note we still keep the other (custom)
            // word lists.
            AssetManager assetManager = mContext.getApplicationContext().getAssets();
            InputStream pathInputStream = assetManager.open("DefaultWordList.xml");

            DocumentBuilderFactory dbWordListFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbWordListFactory.newDocumentBuilder();
            Document document;

            try {
                document = builder.parse(pathInputStream);
            }
            finally {
                pathInputStream.close();
            }

            Element root = document.getDocumentElement();

            NodeList words;
            NodeList wordLists;
            long idWordList;
            long idWord;

            // Get word list from XML.
            wordLists=root.getElementsByTagName(mContext.getString(R.string.word_list));

            // For each word list, save it to the database.
            for( int ii=0; ii<wordLists.getLength(); ++ii) {
                Element wordListElem = (Element) wordLists.item(ii);

                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_TYPE, mContext.getString(R.string.list_type_default));
                values.put(COLUMN_NAME_NAME, wordListElem.getAttribute(mContext.getString(R.string.name)));
                Log.i(mContext.getString(R.string.namespace),
                        "Word List Name = "+wordListElem.getAttribute(mContext.getString(R.string.name)));
                // New rows can reuse an _id that was just deleted, so the tables are dropped again
                // before they are created.
                idWordList = db.insert(TABLE_NAME_WORD_LISTS, null, values);

                // Create the word list and definition tables.
                dbTableWord = TABLE_NAME_WORDS + Long.toString(idWordList);
                dbTableWordDefinition = TABLE_NAME_DEFINITIONS + Long.toString(idWordList);

                try {
                    db.execSQL("DROP TABLE IF EXISTS " + dbTableWordDefinition);
                }
                catch( Exception e ) {
                    // Failure to drop the table is ignored.
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS "+dbTableWord);
                }
                catch( Exception e ) {
                    // Failure to drop the table is ignored.
                    e.printStackTrace();
                }

                // Re-Create the word list and definition tables.
                String sql = "CREATE TABLE " + dbTableWord + " " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_NAME_NAME + " TEXT NOT NULL, " +
                        COLUMN_NAME_SYLLABLE + " TEXT DEFAULT ' ', " +
                        COLUMN_NAME_EXAMPLE + " TEXT NOT NULL, " +
                        COLUMN_NAME_DICTIONARY + " INTEGER DEFAULT 0)";
                db.execSQL(sql);

                sql = "CREATE TABLE " + dbTableWordDefinition + " " +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "_idWord" + " INTEGER REFERENCES " + dbTableWord + "(_id) ON DELETE CASCADE, " +
                        COLUMN_NAME_PART_OF_SPEECH + " TEXT NOT NULL, " +
                        COLUMN_NAME_DEFINITION + " TEXT NOT NULL)";
                db.execSQL(sql);

                // Get the words for this word list.
                words = wordListElem.getElementsByTagName(mContext.getString(R.string.word));
                for( int jj=0; jj<words.getLength(); ++jj ) {
                    Element word = (Element) words.item(jj);
                    ContentValues wordValues = new ContentValues();
                    wordValues.put(COLUMN_NAME_NAME, word.getAttribute(mContext.getString(R.string.name)));
                    // As in createDefaultDatabase, words from the asset are marked as already
                    // looked up.
                    wordValues.put(COLUMN_NAME_DICTIONARY, 1);
                    NodeList examples = word.getElementsByTagName(mContext.getString(R.string.example));
                    if( examples.getLength()>0 ) {
                        wordValues.put(COLUMN_NAME_EXAMPLE, examples.item(0).getTextContent());
                    }
                    NodeList syllables = word.getElementsByTagName(mContext.getString(R.string.syllable));
                    if( syllables.getLength()>0 ) {
                        wordValues.put(COLUMN_NAME_SYLLABLE, syllables.item(0).getTextContent());
                    }
                    idWord = db.insert(dbTableWord, null, wordValues);

                    // Save the definitions for this word, which is this word list.
                    NodeList definitions = word.getElementsByTagName(mContext.getString(R
                            .string.definition));
                    for( int kk=0; kk<definitions.getLength(); ++kk ) {
                        Element definition = (Element) definitions.item(kk);
                        ContentValues definitionValues = new ContentValues();
                        definitionValues.put("_idWord", idWord);
                        definitionValues.put(COLUMN_NAME_PART_OF_SPEECH, definition.getAttribute(
                                mContext.getString(R.string.part_of_speech)));
                        definitionValues.put(COLUMN_NAME_DEFINITION, definition.getTextContent());
                        db.insert(dbTableWordDefinition, null, definitionValues);
                    }
                }
            }
            db.setTransactionSuccessful();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
        finally {
            // As in createDefaultDatabase, an exception rolls the transaction back, so the default
            // lists are kept as they were rather than deleted and only partly rebuilt.
            db.endTransaction();
        }
    }

}
