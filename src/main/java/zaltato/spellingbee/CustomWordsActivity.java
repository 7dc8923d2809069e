/*
 * Shows the words of one custom list, whose name arrives as an intent extra; tapping a word speaks
 * it and a long press offers edit and delete. The list name is fixed in onCreate, while
 * mCurrentCustomWord is set by each long press, and both feed the menu actions and the dialogs.
 * The add and edit dialogs are built once in onCreateDialog and reset by their show listeners.
 * They require both a word and an example before calling SpellingBee, where an empty returned
 * string means success. refreshCustomWords reloads the list's Word objects after each successful
 * change.
 */
package zaltato.spellingbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.util.tani.IconContextMenu;

import zaltato.spellingbee.data.Word;

public class CustomWordsActivity extends Activity implements IconContextMenu.IconContextMenuOnClickListener 
{
	/**
	 * CONTEXT_MENU and the two DIALOG ids are what onCreateDialog switches on; the ITEM ids are
	 * matched only in onClick(int).
	 */
	private static final int CONTEXT_MENU = 0;
	private static final int CONTEXT_MENU_ITEM_DELETE = 1;
	private static final int CONTEXT_MENU_ITEM_EDIT = 2;
	
	private static final int DIALOG_CREATE_CUSTOM_WORD = 3;
	private static final int DIALOG_UPDATE_CUSTOM_WORD = 4;
	
	private ImageButton mImageButtonAddNew;
	private ListView mListViewCustomWords;
	private Dialog mContextMenu;
	
	private SpellingBee mSpellingBee;
	
	/**
	 * Taken from the intent in onCreate and never changed here; it is the list key for every
	 * SpellingBee call on this screen.
	 */
	private String mCurrentCustomWordList;
	/**
	 * Text of the row that was last long-pressed; set to "" in onCreate and replaced on each long
	 * press.
	 */
	private String mCurrentCustomWord;

	/**
	 * Displays custom word creation dialog.
	 * @param v View
	 */
	public void displayCustomWordList(View v) 
	{
		// The View argument is ignored; repeated taps reuse the same cached dialog, whose show
		// listener empties both fields.
		showDialog(DIALOG_CREATE_CUSTOM_WORD);
	}

	/**
	 * Implements IconContextMenuOnClickListener
	 * @param menuId Context menu clicked
	 */
	public void onClick(int menuId) 
	{
		// Both actions use mCurrentCustomWord, which the long press that opened this menu has just
		// set.
		if (menuId == CONTEXT_MENU_ITEM_EDIT)
		{
			showDialog(DIALOG_UPDATE_CUSTOM_WORD);
		}
		else if (menuId == CONTEXT_MENU_ITEM_DELETE)		
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this)
										.setTitle("Confirm Custom Word Deletion")
										.setMessage("Are you sure you want to delete " + mCurrentCustomWord + "?")
										.setCancelable(false)
					                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					                    {
					                        public void onClick(DialogInterface dialog, int id) 
					                        {
					                        	// Deletes by list name plus word text, then
					                        	// refreshes so the row disappears.
					                        	mSpellingBee.deleteCustomWord(mCurrentCustomWordList, mCurrentCustomWord);
					                        	refreshCustomWords();
					                        }
					                    })
					                    .setNegativeButton("No", new DialogInterface.OnClickListener() 
					                    {
					                        public void onClick(DialogInterface dialog, int id) 
					                        {
					                            dialog.cancel();
					                        }
					                    }).create();
			alertDialog.show();
		}
	}
	
	/** 
	 * Called when the activity is first created. 
	 * @param savedInstanceState Bundle
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);             
        setContentView(R.layout.custom_activity);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Starts as an empty string rather than null until a row is long-pressed.
        mCurrentCustomWord = "";
        
        Bundle extras = getIntent().getExtras();        
        // The starting intent must carry extras holding the list name under this resource key,
        // which is the key CustomWordListActivity uses when it starts this screen.
        mCurrentCustomWordList = extras.getString(getString(R.string.custom_word_list_current));

        mImageButtonAddNew = (ImageButton) findViewById(R.id.imageButtonAddNew);
        mListViewCustomWords = (ListView) findViewById(R.id.listViewItems);
        mSpellingBee = (SpellingBee) getApplication();
        
		Resources res = getResources();
		IconContextMenu iconContextMenu = new IconContextMenu(this, CONTEXT_MENU);
		iconContextMenu.addItem(res, "Edit", R.drawable.edit, CONTEXT_MENU_ITEM_EDIT);
		iconContextMenu.addItem(res, "Delete", R.drawable.delete, CONTEXT_MENU_ITEM_DELETE);		
		iconContextMenu.setOnClickListener(this);
		mContextMenu = iconContextMenu.createMenu("Word Context Menu");
		
		mImageButtonAddNew.setImageResource(R.drawable.add_word);
		mListViewCustomWords.setOnItemClickListener(new OnItemClickListener() 
		{
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		    {
		    	// A tap sends the row's displayed text to SpellingBee.speak. ArrayAdapter fills
		    	// the row with each Word's toString(), so that string is what gets spoken.
		    	mSpellingBee.speak(((TextView) view).getText());
		    }
		});
				
		mListViewCustomWords.setOnItemLongClickListener(new OnItemLongClickListener() 
		{
		    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
		    {
		    	// Stores the displayed Word.toString() text, which later serves as the word key
		    	// for edit, delete and example lookup.
		    	mCurrentCustomWord = ((TextView) view).getText().toString();
		    	mContextMenu.setTitle(mCurrentCustomWord);
		    	showDialog(CONTEXT_MENU);
		    	return true;
		    }
		});
		
		refreshCustomWords();
		registerForContextMenu(mListViewCustomWords);
		// The title names the list, so a list named "Verbs" gives "Custom Words: Verbs".
		setTitle("Custom Words: " + mCurrentCustomWordList);
    }
    
	/**
	 * Called when a dialog box has to be displayed
	 * @param dialog int
	 */
    @Override
    protected Dialog onCreateDialog(int dialog) 
    {
    	// Runs only once per id; later showDialog calls reuse the cached dialog, so per-showing
    	// resets happen in the show listeners.
    	Dialog customWordDialog;

		switch(dialog) 
		{
		case CONTEXT_MENU:
			customWordDialog = mContextMenu;
			break;
		case DIALOG_CREATE_CUSTOM_WORD:
			customWordDialog = new Dialog(this);
			customWordDialog.setContentView(R.layout.custom_word);
			customWordDialog.setTitle(R.string.add_custom_word);        
	        final EditText editTextCustomWordNew = (EditText) customWordDialog.findViewById(R.id.editTextCustomWord);
	        final EditText editTextCustomExampleNew = (EditText) customWordDialog.findViewById(R.id.editTextCustomExample);
	        
	        customWordDialog.setOnShowListener(new OnShowListener()
	        {
				public void onShow(DialogInterface dialog) 
				{
					// Both fields are cleared and focus moves to the word field every time the
					// cached dialog reappears.
					editTextCustomWordNew.setText("");
					editTextCustomExampleNew.setText("");
		            editTextCustomWordNew.requestFocus();
				}        	
	        });
	        
	        final Dialog dialogCustomWordNew = customWordDialog;
	        Button buttonSave = (Button) customWordDialog.findViewById(R.id.buttonSave);        
	        buttonSave.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	String customWord = editTextCustomWordNew.getText().toString().trim();
	            	String customExample = editTextCustomExampleNew.getText().toString().trim();
	            	
	            	String errorMessage = "";
	            		            	
	            	// The word is checked before the example, so if both are blank only the word
	            	// message appears, and the dialog stays open in every error case.
	            	if (customWord.length() == 0)
	            	{
	            		errorMessage = "Please enter a valid Word and try again.";
	            		showMessage(errorMessage);
	            	}
	            	else if (customExample.length() == 0)	            	
	            	{
	            		errorMessage = "Please enter a valid Example and try again.";
	            		showMessage(errorMessage);
	            	}
	            	else
	            	{
	            		// Reached only when both trimmed fields are non-empty. An empty returned
	            		// string means the word was added; otherwise the message is shown and the
	            		// dialog stays open.
	            		errorMessage = mSpellingBee.addCustomWord(mCurrentCustomWordList, customWord, customExample);
	            		if (errorMessage.length() == 0)
		            	{
		                	refreshCustomWords();
		                	dialogCustomWordNew.dismiss();	            		
		            	}
		            	else
		            	{
		            		showMessage(errorMessage);
		            	}
	            	}
	            }
	        });
	
	        Button buttonCancel = (Button) customWordDialog.findViewById(R.id.buttonCancel);
	        buttonCancel.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {	
	            	dialogCustomWordNew.cancel();
	            }
	        });
	        
			break;
			
			
		case DIALOG_UPDATE_CUSTOM_WORD:
			customWordDialog = new Dialog(this);
			customWordDialog.setContentView(R.layout.custom_word);
			customWordDialog.setTitle(R.string.add_custom_word);        
	        final EditText editTextCustomWordEdit = (EditText) customWordDialog.findViewById(R.id.editTextCustomWord);
	        final EditText editTextCustomExampleEdit = (EditText) customWordDialog.findViewById(R.id.editTextCustomExample);
	        
	        customWordDialog.setOnShowListener(new OnShowListener()
	        {
				public void onShow(DialogInterface dialog) 
				{
					editTextCustomWordEdit.setText(mCurrentCustomWord);
					// The example is fetched fresh on each showing, so the dialog reflects the
					// value stored for the word that was just long-pressed.
					editTextCustomExampleEdit.setText(mSpellingBee.getCustomExample(mCurrentCustomWordList, mCurrentCustomWord));
				}        	
	        });
	        
	        final Dialog dialogCustomWordEdit = customWordDialog;
	        Button buttonUpdate = (Button) customWordDialog.findViewById(R.id.buttonSave);        
	        buttonUpdate.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	String customWord = editTextCustomWordEdit.getText().toString().trim();
	            	String customExample = editTextCustomExampleEdit.getText().toString().trim();
	            	
	            	String errorMessage = "";
	            	
	            	if (customWord.length() == 0)
	            	{
	            		errorMessage = "Please enter a valid Word and try again.";
	            		showMessage(errorMessage);
	            	}
	            	else if (customExample.length() == 0)
	            	{
	            		errorMessage = "Please enter a valid Example and try again.";
	            		showMessage(errorMessage);
	            	}
	            	else
	            	{
	            		// If the trimmed word is unchanged, only the example is updated; for
	            		// example, editing "cat" while keeping "cat" calls updateCustomExample.
	            		// Otherwise the old word, new word and example all go to updateCustomWord.
	            		if (mCurrentCustomWord.equals(customWord))
		            	{
		            		errorMessage = mSpellingBee.updateCustomExample(mCurrentCustomWordList, mCurrentCustomWord, customExample);
		            	}
		            	else
		            	{
		            		errorMessage = mSpellingBee.updateCustomWord(mCurrentCustomWordList, mCurrentCustomWord, customWord, customExample);
		            	}
		            	
		            	// Either update path reports success with an empty string; only then is
		            	// the list refreshed and the dialog dismissed.
		            	if (errorMessage.length() == 0)
		            	{
		                	refreshCustomWords();
		                	dialogCustomWordEdit.dismiss();	            		
		            	}
		            	else
		            	{
		            		showMessage(errorMessage);
		            	}
	            	}
	            }
	        });
	
	        Button buttonCancelUpdate = (Button) customWordDialog.findViewById(R.id.buttonCancel);
	        buttonCancelUpdate.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {	
	            	dialogCustomWordEdit.cancel();
	            }
	        });
	        
			break;

		default:
			// Unrecognised ids are passed to Activity's default handling.
			customWordDialog = super.onCreateDialog(dialog);
		}
				
        return customWordDialog;
    }
    
    /**
	 * Refresh the custom word list
	 */
    public void refreshCustomWords()
    {
    	// Rebuilds the adapter from getCustomWords for the current list; ArrayAdapter<Word> puts
    	// each Word's toString() into the TextView row.
    	mListViewCustomWords.setAdapter(new ArrayAdapter<Word>(this, R.layout.list_item_custom, 
    			mSpellingBee.getCustomWords(mCurrentCustomWordList))
				{
		    		/**
		    		 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
		    		 */
					@Override
		    		public View getView(int position, View convertView, ViewGroup parent)
		    		{
		    		    View view = super.getView(position, convertView, parent);		   
		    		    //Toggle colors
		    		    if (position % 2 == 0)
		    		    {
					        view.setBackgroundResource(R.color.F5E8E8);
		    		    } 
		    		    else 
		    		    {
		    		        view.setBackgroundResource(R.color.E7F6EC);
		    		    }
		    		    return view;
		    		}
				});
	}
    
    /**
	 * Show message
	 * @param message String
	 */
    public void showMessage(String message)
    {
    	// A non-cancelable alert with one Ok button, shown over the add or edit dialog without
    	// closing it, so the typed text survives.
    	AlertDialog alertDialog = new AlertDialog.Builder(this)
    					.setMessage(message)
						.setCancelable(false)
					    .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					    {
					    	public void onClick(DialogInterface dialog, int id) 
					    	{
					    		dialog.cancel();
				            }
				        }).create();
    	alertDialog.show();
    }
}
