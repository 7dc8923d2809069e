/*
 * Main menu screen that loads the shared word list and starts the exam, practice, vocabulary,
 * settings and custom-list screens. On creation it shows a busy dialog, asks the platform
 * text-to-speech engine to check its voice data, and runs LoadData in the background to load the
 * database and select the stored word list. Results from the settings and custom-list screens
 * start a LoadWords task, which replaces the word list in the application-wide SpellingBee object.
 * One ProgressDialog is shared by all loads: each load shows it, and the task's onPostExecute
 * dismisses it after refreshing the title.
 */
package zaltato.spellingbee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

public class SpellingBeeActivity extends Activity
{
	/**
	 * Request codes that tell onActivityResult which started activity has returned.
	 */
	private static final int ACTIVITY_ID_CUSTOM_WORD_LISTS = 0;
	private static final int ACTIVITY_ID_SPELLING_BEE_SETTINGS = 1;
	private static final int ACTIVITY_ID_TTS_DATA_INSTALLED = 2;
	
    private SpellingBee mSpellingBee;
	/**
	 * Created and shown in onCreate, then shown again with a new message before each later reload;
	 * each background task dismisses it when it finishes.
	 */
	private ProgressDialog mProgressDialog;

	public void displayCustomWordLists(View view)
	{
		Intent intent = new Intent(this, CustomWordListActivity.class);
		startActivityForResult(intent, ACTIVITY_ID_CUSTOM_WORD_LISTS);		
	}
	
	public void displaySettings(View view)
	{
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivityForResult(intent, ACTIVITY_ID_SPELLING_BEE_SETTINGS);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The voice-data check passing lets the engine start; any other result opens the
		// platform's installer instead, and TTS is not set up here afterwards.
		if (requestCode == ACTIVITY_ID_TTS_DATA_INSTALLED)
		{
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
			{
				mSpellingBee.initializeTTS();
			}
			else
			{
				Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(intent);				
			}
		}
		else if (requestCode == ACTIVITY_ID_SPELLING_BEE_SETTINGS)
		{
        	if (resultCode == Activity.RESULT_OK)
        	{
        		mProgressDialog.setMessage("Retrieving Words...");
        		mProgressDialog.show();
				// Only read when settings returned RESULT_OK; the extras keys are string
				// resources, so the settings screen must put the chosen type and name under the
				// same keys.
				String listType = data.getExtras().getString(getString(R.string.user_word_list_type));
				String listName = data.getExtras().getString(getString(R.string.user_word_list));
        		LoadWords loadWords = new LoadWords(listType, listName);
        		loadWords.execute();
        	}			
		}
		else if (requestCode == ACTIVITY_ID_CUSTOM_WORD_LISTS)
		{
			// Runs whatever the result code is, but only reloads when a custom list is selected,
			// since edits on that screen can remove the list in use.
			String listType = mSpellingBee.getWordListType();
			String listName = mSpellingBee.getWordListName();
			
			if (listType.equals(getString(R.string.list_type_custom)))
			{
				String[] listNames = mSpellingBee.getWordListNames();

				// Fall back to the first custom list when the current one is gone
				if ((listName.length() == 0) || !Arrays.asList(listNames).contains(listName))
				{
					// With lists ["A","B"] and a deleted current list "C", "A" is loaded; with no
					// lists left, the empty name is loaded.
					listName = listNames.length > 0 ? listNames[0] : "";
				}

				mProgressDialog.setMessage("Updating Words...");
	    		mProgressDialog.show();
	    		LoadWords loadWords = new LoadWords(listType, listName);
	    		loadWords.execute(); 
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spellingbee_activity);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mProgressDialog = ProgressDialog.show(this,  "", "Busy As A Bee...", true);
        // Must be assigned before the TTS check starts, because onActivityResult calls
        // initializeTTS on it.
        mSpellingBee = (SpellingBee) getApplication();
        startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), ACTIVITY_ID_TTS_DATA_INSTALLED);
		// Runs alongside the TTS check; the dialog shown above stays up until LoadData's
		// onPostExecute dismisses it.
		LoadData loadData = new LoadData();
		loadData.execute();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();        
        setTitle(mSpellingBee.getTitle());
    }

	public void startExam(View view)
	{
		// The same empty-list guard is repeated in all three start methods, so no screen opens
		// with zero words.
		if (mSpellingBee.getWords().size() == 0)
		{
			Toast.makeText(getApplicationContext(), "There are no words available.", Toast.LENGTH_LONG).show();						
		}
		else
		{
			startActivity(new Intent(this, ExamActivity.class));
		}
	}
	
	public void startPractice(View view)
	{
		if (mSpellingBee.getWords().size() == 0)
		{
			Toast.makeText(getApplicationContext(), "There are no words available.", Toast.LENGTH_LONG).show();						
		}
		else
		{
			startActivity(new Intent(this, PracticeActivity.class));
		}
	}
	
	public void startVocabulary(View view)
	{
		if (mSpellingBee.getWords().size() == 0)
		{
			Toast.makeText(getApplicationContext(), "There are no words available.", Toast.LENGTH_LONG).show();						
		}
		else
		{
			startActivity(new Intent(this, VocabularyActivity.class));
		}
	}
	
	/**
	 * Background load run once from onCreate: it updates the database, then builds the word list
	 * for the stored type and name, posting dialog messages to the UI thread between steps.
	 */
	private class LoadData extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					mProgressDialog.setMessage("Updating Database...");
				}
			});
			
			mSpellingBee.loadData();
			
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					mProgressDialog.setMessage("Retrieving Words...");
				}
			});
			
			// Uses the type and name stored in the application, so the list last chosen is
			// restored.
			mSpellingBee.setWordList(mSpellingBee.getWordListType(), mSpellingBee.getWordListName());			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
    		// onPostExecute already runs on the UI thread, so the title and dialog update happen
    		// as soon as loading ends.
    		runOnUiThread(new Runnable()
    		{
    			public void run()
    			{
    		        setTitle(mSpellingBee.getTitle());
    				mProgressDialog.dismiss();    			
    			}
    		});
    		super.onPostExecute(result);
		}
	}
	
	private class LoadWords extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Captured at construction so the task loads the list chosen when it was started, even if
		 * the stored selection changes meanwhile.
		 */
		String mListType, mListName;
		
		public LoadWords(String listType, String listName)
		{
			mListType = listType;
			mListName = listName;
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			mSpellingBee.setWordList(mListType, mListName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
    		runOnUiThread(new Runnable()
    		{
    			public void run()
    			{
    		        setTitle(mSpellingBee.getTitle());
    				mProgressDialog.dismiss();    			
    			}
    		});

    		super.onPostExecute(result);
		}		
	}
}
