/*
 * Holds the state the whole app shares: a DatabaseHelper for word lists, a gesture library, a
 * TextToSpeech engine, the loaded words of the current list, and SharedPreferences that store the
 * chosen list type and name. onCreate opens the preferences. loadData must run before any method
 * that touches the database, and initializeTTS must run before speak has any effect. setWordList
 * saves a choice and reloads mWordsCurrent. The custom update methods reload it, or follow a
 * rename, when the list they changed is the active one.
 */
package zaltato.spellingbee;

import android.app.Application;
import android.content.SharedPreferences;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import zaltato.spellingbee.data.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Application class required to create
 * a single instance of the SpellingBee
 * application.
 *
 */
public class SpellingBee extends Application implements TextToSpeech.OnInitListener
{
    public static final int DISPLAY_COUNT = 20;

	private DatabaseHelper mDatabaseHelper;
	private GestureLibrary mGestureLibrary;
	private TextToSpeech mTextToSpeech;
	
	/**
	 * Null until setWordList runs with update true, so getWords() can return null. getWords(int,
	 * int) copes with that case.
	 */
	private ArrayList<Word> mWordsCurrent;
	
	private SharedPreferences mSharedPreferences;
	
	/**
	 * Returns "" on success or on any result other than ERROR_CODE_NOT_UNIQUE. Only a duplicate
	 * word produces a message.
	 */
	public String addCustomWord(String wordListName, String word, String example)
	{
		String message = "";
		// Unlike the update methods, adding a word does not reload mWordsCurrent, even when the
		// active list is the one changed.
		switch(mDatabaseHelper.addWord(getString(R.string.list_type_custom), wordListName, word, example))
		{
			case DatabaseHelper.ERROR_CODE_NOT_UNIQUE: // duplicate word
				message = "Please enter a unique Word and try again.";
				break;
			default:
		}
		return message;	
	}
	
	/**
	 * Returns "" unless the database reports ERROR_CODE_NOT_UNIQUE for a duplicate list name.
	 */
	public String addCustomWordList(String wordListName)
	{
		String message = "";
		switch(mDatabaseHelper.addWordList(getString(R.string.list_type_custom), wordListName))
		{
			case DatabaseHelper.ERROR_CODE_NOT_UNIQUE: // duplicate word list
				message = "Please enter a unique Word List Name and try again.";
				break;
			default:
		}
		return message;
	}
	
	public void deleteCustomWord(String wordListName, String word)
	{
		// Does not refresh mWordsCurrent, so a deleted word stays in the loaded list until the
		// next setWordList.
		mDatabaseHelper.deleteWord(getString(R.string.list_type_custom), wordListName, word);
	}
	
	public void deleteCustomWordList(String wordListName)
	{
		mDatabaseHelper.deleteWordList(getString(R.string.list_type_custom), wordListName);
	}
	
	public GestureLibrary gestureLibrary()
	{
		return mGestureLibrary;
	}
	
	public String getCustomExample(String wordListName, String word)
	{
		return (mDatabaseHelper.getExample(getString(R.string.list_type_custom), wordListName, word));
	}
	
	public ArrayList<Word> getCustomWords(String wordListName)
	{
		return (mDatabaseHelper.getWords(getString(R.string.list_type_custom), wordListName, false));
	}
	
	/**
	 * Joins the stored type and name, for example "<type> - Grade 2" when no list name has been
	 * saved.
	 */
	public String getTitle()
	{
		return (getWordListType() + " - " + getWordListName());
	}
	
	public String getWordListName()
	{
		// Falls back to "Grade 2" when no name has been saved yet.
		return mSharedPreferences.getString(getString(R.string.user_word_list), "Grade 2");
	}
	
	public String[] getWordListNames()
	{
		return (getWordListNames(getWordListType()));
	}
	
	public String[] getWordListNames(String wordListType)
	{
		return mDatabaseHelper.getWordListNames(wordListType);
	}
	
	public String getWordListType()
	{
		// Falls back to the default list type, which is what a first run sees.
		return mSharedPreferences.getString(getString(R.string.user_word_list_type), getString(R.string.list_type_default));
	}
	
	public ArrayList<Word> getWords()
	{
		return mWordsCurrent;
	}
	
	// Returns the current words from start up to end, clamped to the list size.
	public List<Word> getWords(int start, int end)
	{
		List<Word> current;
		
		// Without words loaded, an empty list is returned rather than null.
		if(mWordsCurrent == null)
		{
			current = new ArrayList<Word>();
		}
		else
		{
			if (start < 0)
				start = 0;
			if(end > mWordsCurrent.size())
				end = mWordsCurrent.size();	
			
			// Example with 5 words: (3, 10) clamps end to 5 and yields words 3 and 4. (7, 10)
			// clamps end to 5, then start to 5, and yields an empty list. The result is a subList
			// view backed by the current ArrayList.
			if(start > end)
				start = end;
			current = mWordsCurrent.subList(start, end);
		}
		
		return current;
	}

	public void initializeTTS()
	{
		// Speech is ready only after onInit reports SUCCESS. Until then, speak calls reach the
		// engine before setup is done. An engine made before, e.g. for an earlier home screen, is
		// shut down first.
		if (mTextToSpeech != null)
		{
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
		}
		mTextToSpeech = new TextToSpeech(this, this);
	}
	
	public void loadData()
	{
        // The database version is kept as a string resource, so Integer.parseInt throws
        // NumberFormatException if that text is not an integer.
        mDatabaseHelper = new DatabaseHelper(getApplicationContext(), getString(R.string.namespace), Integer.parseInt(getString(R.string.database_version)));
        mGestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
        mGestureLibrary.load();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		System.setProperty("WORDNIK_API_KEY", "YOUR_WORDNIK_API_KEY");
		// Preferences live in a private file named by the namespace string. That name is also the
		// log tag in onInit.
		mSharedPreferences = getSharedPreferences(getString(R.string.namespace), MODE_PRIVATE);
	}
	
	@Override
	public void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS) 
	    {
	        // Only US English is asked for. When that language is missing or unsupported, the only
	        // result is a log line, and speak still passes text to the engine.
	        int result = mTextToSpeech.setLanguage(Locale.US);
	        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) 
	        {
	        	Log.e(getString(R.string.namespace), "SpellingBee::onInit(...)::TextToSpeech Language Not Found.");
	        }
	    }
		else
		{
			Log.e(getString(R.string.namespace), "SpellingBee::onInit(...)::TextToSpeech Initialization Failed.");
		}
	}
	
	@Override
	public void onTerminate()
	{
		// Stops any speech in progress, then releases the engine, the same teardown initializeTTS
		// does before making a new one.
		if (mTextToSpeech != null) 
		{
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
		}
		super.onTerminate();
	}
	
	public void setWordList(String wordListType, String wordListName)
	{
		setWordList(wordListType, wordListName, true);
	}
	
	public void setWordList(String wordListType, String wordListName, Boolean update)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(getString(R.string.user_word_list_type), wordListType);
		editor.putString(getString(R.string.user_word_list), wordListName);
	    // commit writes the choice synchronously, so getWordListType and getWordListName see the
	    // new values straight away.
	    editor.commit();
	    // With update false, only the choice is saved and the loaded words stay as they were.
	    if(update)
	    	mWordsCurrent = mDatabaseHelper.getWords(wordListType, wordListName);
	}
	
	public void speak(Object object)
	{
		if(object != null)
			speak(object.toString());
	}
	
	public void speak(String text)
	{
		if (mTextToSpeech != null) 
		{
			// QUEUE_FLUSH drops any speech in progress or queued, so each call replaces the last.
			// Before initializeTTS the call does nothing.
			mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	
	public String updateCustomExample(String wordListName, String word, String example)
	{
		int result = mDatabaseHelper.updateExample(getString(R.string.list_type_custom), wordListName, word, example);
		String message = "";
		switch(result)
		{
			case DatabaseHelper.ERROR_CODE_NO_ERROR: // update succeeded
				// Reloads mWordsCurrent only when the active list is this custom list, so the
				// practice words show the new example. Edits to other lists leave the loaded words
				// alone.
				if(getWordListType().equals(getString(R.string.list_type_custom)) && getWordListName().equals(wordListName))
					setWordList(getString(R.string.list_type_custom), wordListName);
				break;
			case DatabaseHelper.ERROR_CODE_NOT_UNIQUE: // duplicate word
				message = "The provided Word already exixts. Please enter a unique Word.";
				break;
			default:
		}
		return message;
	}
	
	public String updateCustomWord(String wordListName, String oldWord, String newWord, String example)
	{
		int result = mDatabaseHelper.updateWord(getString(R.string.list_type_custom), wordListName, oldWord, newWord, example);
		String message = "";
		switch(result)
		{
			case DatabaseHelper.ERROR_CODE_NO_ERROR: // update succeeded
				if(getWordListType().equals(getString(R.string.list_type_custom)) && getWordListName().equals(wordListName))
					setWordList(getString(R.string.list_type_custom), wordListName);
				break;
			case DatabaseHelper.ERROR_CODE_NOT_UNIQUE: // duplicate word
				message = "The provided Word already exists. Please enter a unique Word.";
				break;
			default:
		}
		return message;
	}
	
	public String updateCustomWordList(String oldWordListName, String newWordListName)
	{
		int result = mDatabaseHelper.updateWordList(getString(R.string.list_type_custom), oldWordListName, newWordListName);
		String message = "";
		switch(result)
		{
			case DatabaseHelper.ERROR_CODE_NO_ERROR: // update succeeded
				// When the renamed list is the active one, the new name is saved, so the
				// preferences don't keep pointing to the old name. The saving call also reloads
				// the words.
				if(getWordListType().equals(getString(R.string.list_type_custom)) && getWordListName().equals(oldWordListName))
					setWordList(getString(R.string.list_type_custom), newWordListName);
				break;
			case DatabaseHelper.ERROR_CODE_NOT_UNIQUE: // duplicate word list
				message = "The provided Word List already exists. Please enter a unique Word List Name.";
				break;
			default:
		}
		return message;
	}	
}
