/*
 * Shows one word at a time as an HTML card: its name, syllables, example and definitions grouped
 * by part of speech, and speaks each word as it appears. Words are paged in windows of
 * SpellingBee.DISPLAY_COUNT: mCurrentIndex is the first word of the window in the full list, and
 * mDisplayIndex is the position inside it. Swipes move through the window and cross into the next
 * or previous window at its edges, and displayCurrent refetches the window and clamps the
 * position. The options menu appears only when a word in the window has a false dictionary flag;
 * choosing it reloads the word list in the background and redraws the current word.
 */
package zaltato.spellingbee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import zaltato.spellingbee.data.Definition;
import zaltato.spellingbee.data.Word;

import java.util.ArrayList;
import java.util.List;

public class VocabularyActivity extends Activity
{
	/**
	 * Start of the current window in the full word list; it changes only in steps of
	 * DISPLAY_COUNT, so it stays a multiple of it.
	 */
	private int mCurrentIndex;
	/**
	 * Position inside mWordList; it becomes -1 when the window is empty, and displayVocabulary
	 * then draws nothing.
	 */
	private int mDisplayIndex;
	private List<Word> mWordList;
	private GestureLibrary mGestureLibrary;
	private GenericGesturePerformedListener mGesturePerformedListener;
	private SpellingBee mSpellingBee;
	private ProgressDialog mProgressDialog;
	private WebView mWebViewVocabulary;
	/**
	 * Opens every card's HTML; displayVocabulary closes the body and html tags it leaves open.
	 */
	private final String mVocabularyHeader = "<html><head/><body style='background-color:#E7F6EC;"
											+ "font-family:\"Georgia\",Georgia,serif;'>";
	
	/**
	 * Requests past the window's end are clamped to its last word, so a short final window never
	 * indexes past its size.
	 */
	public void displayCurrent(int displayIndex)
	{
		mWordList = mSpellingBee.getWords(mCurrentIndex, mCurrentIndex + SpellingBee.DISPLAY_COUNT);
		mDisplayIndex = displayIndex >= mWordList.size() ? mWordList.size() - 1 : displayIndex;
		displayVocabulary();
	}
		
	public void displayNextSet(View view)
	{
		// Advances only if the next window would start inside the full list; at the last window
		// nothing happens.
		if ((mCurrentIndex + SpellingBee.DISPLAY_COUNT) < mSpellingBee.getWords().size())
		{
			mCurrentIndex += SpellingBee.DISPLAY_COUNT;
			displayCurrent(0);
		}
	}
	
	public void displayPreviousSet(View view)
	{
		if (mCurrentIndex >= SpellingBee.DISPLAY_COUNT)
		{
			mCurrentIndex -= SpellingBee.DISPLAY_COUNT;
			// A null view comes from a swipe, which lands on index 19 of the previous window;
			// displayCurrent clamps that to the last word when the window is shorter.
			displayCurrent(view == null ? 19 : 0);
		}
	}
	
	public void displayVocabulary()
	{
		setTitle(getTitleCurrent());			
		
		// Skips drawing for an out-of-range index, but the title above is still refreshed.
		if ((mDisplayIndex >= 0) && (mDisplayIndex < mWordList.size()))
		{
			StringBuilder vocabularyWordHtml = new StringBuilder(mVocabularyHeader); 
			Word word = mWordList.get(mDisplayIndex);
			vocabularyWordHtml.append(
					"<div style='background-color:#E7F0F7;font-weight:bold'><h1 style='color:blue;font-size: 40px;font-style: bold'>" 
					+ word.getName() + "</h1></div><dl>");
			
			if (word != null)
			{
				String syllable = word.getSyllable();
				
				// The syllable and example sections appear only when the trimmed text is
				// non-blank.
				if (syllable.trim().length() > 0)
				{
					vocabularyWordHtml.append("<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>S</a><a style='font-size: 15px'>YLLABLE</a></dt>");
					vocabularyWordHtml.append("<dd>" + syllable.trim() + "</dd></div><br/>");
				}
				
				String example = word.getExample();
				
				if (example.trim().length() > 0)
				{
					vocabularyWordHtml.append("<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>E</a><a style='font-size: 15px'>XAMPLE</a></dt>");
					vocabularyWordHtml.append("<dd>" + example.trim() + "</dd></div><br/>");
				}
				
				// Grouping state: the part of speech of the open group, its HTML so far, and the
				// next number to print, which is one past the group's count.
				String currentPartOfSpeech = "";
				String currentDefinitionHtml = "";
				int definitionInPartOfSpeechCount = 1;
				ArrayList<Definition> definitions = word.getDefinitions();
				
				// Consecutive definitions sharing a part of speech are grouped under one heading
				for (Definition definition : definitions)
				{
					// Trace for noun, noun, verb: the first definition starts a NOUN group
					// numbered 1, the second adds 2, and the verb closes NOUN with count (2) and
					// opens VERB; a leading blank part of speech matches the initial "" and joins
					// the group at once.
					if (currentPartOfSpeech.compareTo(definition.getPartOfSpeech().trim().toUpperCase()) == 0)
					{
						currentDefinitionHtml += "<dd><b>"
						+ Integer.toString(definitionInPartOfSpeechCount++) + ".</b> "
						+ definition.getText() + "</dd>";
					}
					else
					{
						if (currentDefinitionHtml.trim().length() != 0)
						{						
							// Headings enlarge the first letter: a blank part of speech shows as
							// OTHER, one letter is shown alone, and longer ones are split into the
							// first letter and the rest.
							if (currentPartOfSpeech.length() == 0)
							{
								currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>O</a><a style='font-size: 15px'>THER</a> <a style='font-weight:normal;font-size: 15px'>("
									+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml;
							}
							else if (currentPartOfSpeech.length() == 1)
							{
								currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>"
									+ currentPartOfSpeech + "</a> <a style='font-weight:normal;font-size: 15px'>("
									+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml; 								
							}
							else
							{
								currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>"
									+ currentPartOfSpeech.substring(0, 1) + "</a>"
									+ "<a style='font-size: 15px'>" + currentPartOfSpeech.substring(1, currentPartOfSpeech.length()) 
									+ "</a> <a style='font-weight:normal;font-size: 15px'>("
									+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml; 								
							}	
							
							currentDefinitionHtml += "</div><br/>";
							vocabularyWordHtml.append(currentDefinitionHtml);
						}
						
						// Only runs of consecutive definitions share a heading, so the same part
						// of speech appearing again later starts a new group.
						definitionInPartOfSpeechCount = 1;
						currentDefinitionHtml = "<dd><b>"
							+ Integer.toString(definitionInPartOfSpeechCount++) + ".</b> "
							+ definition.getText() + "</dd>";
						currentPartOfSpeech = definition.getPartOfSpeech().trim().toUpperCase();
					}
				}
				
				// The last group is never closed inside the loop, so it is closed here with the
				// same headings.
				if (currentDefinitionHtml.trim().length() != 0)
				{
					if (currentPartOfSpeech.length() == 0)
					{
						currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>O</a><a style='font-size: 15px'>THER</a> <a style='font-weight:normal;font-size: 15px'>("
							+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml;
					}
					else if (currentPartOfSpeech.length() == 1)
					{
						currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>"
							+ currentPartOfSpeech + "</a> <a style='font-weight:normal;font-size: 15px'>("
							+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml; 								
					}
					else
					{
						currentDefinitionHtml = "<div style='background-color:#F5E8E8'><dt style='color:red;font-weight:bold'><a style='font-size: 20px'>"
							+ currentPartOfSpeech.substring(0, 1) + "</a>"
							+ "<a style='font-size: 15px'>" + currentPartOfSpeech.substring(1, currentPartOfSpeech.length()) 
							+ "</a> <a style='font-weight:normal;font-size: 15px'>("
							+ (definitionInPartOfSpeechCount - 1) + ")</a></dt>" + currentDefinitionHtml; 								
					}	
					
					currentDefinitionHtml += "</div><br/>";
					vocabularyWordHtml.append(currentDefinitionHtml);
				}
			}
			
			vocabularyWordHtml.append("</dl></body></html>");
			
			// A null base URL suits a page built only from inline HTML and styles.
			mWebViewVocabulary.loadDataWithBaseURL(null, vocabularyWordHtml.toString(), "text/html", "UTF-8", null);
			// Each drawn card speaks its word, so every move to another word speaks it.
			mSpellingBee.speak(word.getName());
		}
	}
	
	/**
	 * Builds "title - position : end / total"; an empty window shows "title - 0 / total".
	 */
	private String getTitleCurrent()
	{
		String title = "";

		if (mWordList.size() == 0)
		{
			title = mSpellingBee.getTitle() + " - 0";
		}
		else if (mWordList.size() < SpellingBee.DISPLAY_COUNT)
		{
			// With mCurrentIndex 20, mDisplayIndex 3 and a five-word window, the range reads "24 :
			// 25"; a full window uses the window's end with no spaces around the colon.
			title = mSpellingBee.getTitle() + " - " + Integer.toString(mCurrentIndex + mDisplayIndex + 1) + " : "
				+ Integer.toString(mCurrentIndex + mWordList.size());				
		}
		else
		{				
			title = mSpellingBee.getTitle() + " - " + Integer.toString(mCurrentIndex + mDisplayIndex + 1)
				+ ":" + Integer.toString(mCurrentIndex + SpellingBee.DISPLAY_COUNT);				
		}

		// The total counts the whole word list, not just the window.
		title += " / " +  Integer.toString(mSpellingBee.getWords().size());

		return title;
	}
	
	public void goHome(View view)
	{
		finish();
	}
	
	/**
	 * Rebuilds the word list from the stored selection, then redraws at the same position, which
	 * displayCurrent clamps if the window has shrunk.
	 */
	private class LoadWords extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			mSpellingBee.setWordList(mSpellingBee.getWordListType(), mSpellingBee.getWordListName());			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
    		runOnUiThread(new Runnable()
    		{
    			public void run()
    			{
    				displayCurrent(mDisplayIndex);
    				mProgressDialog.dismiss();    			
    			}
    		});

    		super.onPostExecute(result);
		}		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vocabulary_activity);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mCurrentIndex = 0;
       
    	mGestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
    	// Left swipe moves to the next word and right swipe to the previous one, crossing into the
    	// neighbouring window at either edge.
    	mGesturePerformedListener = new GenericGesturePerformedListener(mGestureLibrary)
    	{
    		@Override
    		public void processLeft()
    		{
    			if (mDisplayIndex < (mWordList.size() - 1))
    			{
    				mDisplayIndex++;
    				displayVocabulary();
    			}
    			else if (mDisplayIndex == (mWordList.size() - 1))
    			{
    				// At the last word, go to the first word of the next window, if there is one.
    				displayNextSet(null);
    			}			
    		}

			@Override
    		public void processRight()
    		{
    			if (mDisplayIndex > 0)
    			{
    				mDisplayIndex--;
    				displayVocabulary();
    			}
    			else if (mDisplayIndex == 0)
    			{
    				// At the first word, go back to the last word of the previous window, if there
    				// is one.
    				displayPreviousSet(null);
    			}			
    		}
    	};
    	
    	// Both the application and the web view must be set before displayCurrent below, which
    	// uses them; the listener only reads mSpellingBee when a swipe happens.
    	mSpellingBee = (SpellingBee)getApplication();
        mWebViewVocabulary = (WebView)findViewById(R.id.webViewVocabulary);
    	
		// Swipe navigation is attached only if the gesture file loads; otherwise the failure is
		// only logged.
		if (mGestureLibrary.load())
		{
			GestureOverlayView gestureOverlayViewVocabulary =
    			(GestureOverlayView)findViewById(R.id.gestureOverlayViewVocabulary);
			gestureOverlayViewVocabulary.addOnGesturePerformedListener(mGesturePerformedListener);
        }
		else
		{
			Log.e(getString(R.string.namespace), "VocabularyActivity::oncreate(...)::Failed to Load Gesture Library");
		}
		
    	displayCurrent(0);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// Any menu item triggers the reload; the dialog is dismissed in LoadWords.onPostExecute.
		mProgressDialog = ProgressDialog.show(this,  "", "Updating Dictionary...", true);
		LoadWords loadWords = new LoadWords();
		loadWords.execute();
    	
    	return true;
    }
 
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	Boolean onlineDictionary = false;
    	
    	// Stops at the first word in the current window whose dictionary flag is false.
    	for (int i = 0; (i < mWordList.size()) && !onlineDictionary; i++)
    	{
    		onlineDictionary = !mWordList.get(i).getDictionary();
    	}
    	
    	// Cleared each time so the menu follows the window now shown and disappears once no such
    	// word remains.
    	menu.clear();

    	if (onlineDictionary)
    	{
        	getMenuInflater().inflate(R.menu.menu_vocabulary, menu);
    	}
    	
    	return super.onPrepareOptionsMenu(menu);
    }
}
