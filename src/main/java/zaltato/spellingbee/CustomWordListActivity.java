/*
 * Lists the custom word-list names supplied by the application object and lets the user add,
 * rename, delete or open them. A long press on a row stores that row's text in
 * mCurrentCustomWordList and shows the icon context menu. The chosen item then drives
 * onClick(int), which starts the words screen, shows the rename dialog, or asks to confirm
 * deletion. The create and rename dialogs are built in onCreateDialog and pass the trimmed name to
 * SpellingBee, which returns an empty string on success. After each successful change,
 * refreshCustomWordList rebuilds the adapter so the rows match the stored names.
 */
package zaltato.spellingbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.util.tani.IconContextMenu;

public class CustomWordListActivity extends Activity implements IconContextMenu.IconContextMenuOnClickListener 
{
	/**
	 * CONTEXT_MENU, DIALOG_CREATE_CUSTOM_WORD_LIST and DIALOG_UPDATE_CUSTOM_WORD_LIST are dialog
	 * ids that onCreateDialog switches on. The ITEM constants are menu-item ids that are compared
	 * only in onClick(int).
	 */
	private static final int CONTEXT_MENU = 0;
	private static final int CONTEXT_MENU_ITEM_DELETE = 1;
	private static final int CONTEXT_MENU_ITEM_DISPLAY_WORDS = 2;
	private static final int CONTEXT_MENU_ITEM_EDIT = 3;
	
	private static final int DIALOG_CREATE_CUSTOM_WORD_LIST = 4;
	private static final int DIALOG_UPDATE_CUSTOM_WORD_LIST = 5;
	
	private ImageButton mImageButtonAddNew;
	private ListView mListViewCustomWordList;
	/**
	 * Built once in onCreate and handed back by onCreateDialog for CONTEXT_MENU, so its title can
	 * be replaced before each showing.
	 */
	private Dialog mContextMenu;	
	
	/**
	 * The application object, cast once in onCreate; every read and change of the stored lists on
	 * this screen goes through it.
	 */
	private SpellingBee mSpellingBee;
	
	/**
	 * Name of the row that was last long-pressed, and null until the first long press. The menu
	 * actions and the rename dialog read it, so it must be set before they run.
	 */
	private String mCurrentCustomWordList;

	/**
	 * Displays custom word list creation dialog.
	 * @param v View
	 */
	public void displayCustomWordList(View v) 
	{
		// The View argument is ignored. Android caches a managed dialog per id, so repeated taps
		// reuse one dialog, and its show listener clears the text left over from last time.
		showDialog(DIALOG_CREATE_CUSTOM_WORD_LIST);
	}

	/**
	 * Implements IconContextMenuOnClickListener
	 * @param menuId Context menu clicked
	 */
	public void onClick(int menuId) 
	{
		// Every branch acts on mCurrentCustomWordList, so each relies on the long-press handler
		// having set it before the menu appeared.
		if (menuId == CONTEXT_MENU_ITEM_DISPLAY_WORDS)			
		{			
			// Sends the list name as an extra keyed by the custom_word_list_current string
			// resource; CustomWordsActivity reads it back with the same key.
			startActivity(new Intent(this, CustomWordsActivity.class).putExtra(getString(R.string.custom_word_list_current), mCurrentCustomWordList));
		}
		else if (menuId == CONTEXT_MENU_ITEM_EDIT)
		{
			showDialog(DIALOG_UPDATE_CUSTOM_WORD_LIST);
		}
		else if (menuId == CONTEXT_MENU_ITEM_DELETE)		
		{
			// Because setCancelable(false) is set, back cannot dismiss the dialog, so the user
			// must choose Yes or No, and only Yes deletes.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
										.setTitle("Confirm Custom Word List Deletion")
										.setMessage("Are you sure you want to delete " + mCurrentCustomWordList + "?")
										.setCancelable(false)
									    .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
						                {
						                    public void onClick(DialogInterface dialog, int id) 
						                    {
						                    	mSpellingBee.deleteCustomWordList(mCurrentCustomWordList);
						                    	// Rebuilds the adapter after deletion; otherwise the
						                    	// list would keep showing the old array, including
						                    	// the removed name.
						                    	refreshCustomWordList();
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
        setTitle("Custom Word Lists");
        // Hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
                
        mImageButtonAddNew = (ImageButton) findViewById(R.id.imageButtonAddNew);
        mListViewCustomWordList = (ListView) findViewById(R.id.listViewItems);
        
        // The cast throws ClassCastException unless the app's Application object is a SpellingBee.
        mSpellingBee = (SpellingBee) getApplication();
        // Must come after the list view and mSpellingBee are assigned, because the refresh uses
        // both.
        refreshCustomWordList();
		
		Resources res = getResources();
		IconContextMenu iconContextMenu = new IconContextMenu(this, CONTEXT_MENU);
		iconContextMenu.addItem(res, "Display Words", R.drawable.catalog, CONTEXT_MENU_ITEM_DISPLAY_WORDS);
		iconContextMenu.addItem(res, "Edit", R.drawable.edit, CONTEXT_MENU_ITEM_EDIT);
		iconContextMenu.addItem(res, "Delete", R.drawable.delete, CONTEXT_MENU_ITEM_DELETE);
		iconContextMenu.setOnClickListener(this);
		// Built once with the item ids that onClick(int) handles. The title given here is
		// overwritten with the list name on each long press.
		mContextMenu = iconContextMenu.createMenu("Word List Context Menu");
				
		mImageButtonAddNew.setImageResource(R.drawable.add_word_list);
		mListViewCustomWordList.setOnItemLongClickListener(new OnItemLongClickListener() 
		{
		    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
		    {
		    	// ArrayAdapter's resource-only constructor needs the row layout to be a TextView,
		    	// so this cast holds and the text is the list name.
		    	mCurrentCustomWordList = ((TextView) view).getText().toString();
		    	mContextMenu.setTitle(mCurrentCustomWordList);
		    	showDialog(CONTEXT_MENU);
		    	// Returning true consumes the long press, so no ordinary item click follows it.
		    	return true;
		    }
		});
    }
    
	/**
	 * Called when a dialog box has to be displayed
	 * @param dialog int
	 */
    @Override
    protected Dialog onCreateDialog(int dialog) 
    {
    	// Android calls this only the first time each id is shown and reuses the returned dialog
    	// afterwards. Anything that must happen on every showing therefore lives in the
    	// OnShowListener callbacks.
    	Dialog customWordListDialog;

		switch(dialog) 
		{
		case CONTEXT_MENU:
			customWordListDialog = mContextMenu;
			break;
		case DIALOG_CREATE_CUSTOM_WORD_LIST:
			customWordListDialog = new Dialog(this);
			customWordListDialog.setContentView(R.layout.custom_word_list);
			customWordListDialog.setTitle(R.string.add_custom_word_list);        
	        final EditText editTextCustomWordListNew = (EditText) customWordListDialog.findViewById(R.id.editTextCustomWordList);
	        
	        customWordListDialog.setOnShowListener(new OnShowListener()
	        {
				public void onShow(DialogInterface dialog) 
				{
					// Clears the name left from the previous use each time the cached dialog
					// reappears.
					editTextCustomWordListNew.setText("");
				}        	
	        });
	        
	        final Dialog dialogCustomWordListNew = customWordListDialog;
	        Button buttonSave = (Button) customWordListDialog.findViewById(R.id.buttonSave);        
	        buttonSave.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	// The name is trimmed, so "  Verbs " is sent as "Verbs" and input made only of
	            	// blanks counts as empty.
	            	String customWordList = editTextCustomWordListNew.getText().toString().trim();
	            	
	            	String errorMessage = "";
	            	if (customWordList.length() == 0)
	            	{
	            		errorMessage = "Please enter a valid Word List Name and try again.";
	            	}
	            	else
	            	{
	            		// Called only for a non-empty name. An empty returned string means the
	            		// list was added; anything else is shown to the user as an error.
	            		errorMessage = mSpellingBee.addCustomWordList(customWordList);
	            	}
	            	
	            	// On failure the dialog stays open with the typed text so the user can correct
	            	// it; only success refreshes and dismisses.
	            	if (errorMessage.length() == 0)
	            	{
	                	refreshCustomWordList();
	                	dialogCustomWordListNew.dismiss();	            		
	            	}
	            	else
	            	{
	            		showMessage(errorMessage);
	            	}
	            }
	        });
	
	        Button buttonCancel = (Button) customWordListDialog.findViewById(R.id.buttonCancel);
	        buttonCancel.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {	
	            	dialogCustomWordListNew.cancel();
	            }
	        });
	        
			break;
			
			
		case DIALOG_UPDATE_CUSTOM_WORD_LIST:
			customWordListDialog = new Dialog(this);
			customWordListDialog.setContentView(R.layout.custom_word_list);
			customWordListDialog.setTitle(R.string.add_custom_word_list);        
	        final EditText editTextCustomWordListEdit = (EditText) customWordListDialog.findViewById(R.id.editTextCustomWordList);
	        
	        customWordListDialog.setOnShowListener(new OnShowListener()
	        {
				public void onShow(DialogInterface dialog) 
				{
					// Prefills the current list name on every showing, because the cached dialog
					// would otherwise keep the text from its first use.
					editTextCustomWordListEdit.setText(mCurrentCustomWordList);
				}        	
	        });
	        
	        final Dialog dialogCustomWordListEdit = customWordListDialog;
	        Button buttonUpdate = (Button) customWordListDialog.findViewById(R.id.buttonSave);        
	        buttonUpdate.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	            	String customWordListNew = editTextCustomWordListEdit.getText().toString().trim();

	            	String errorMessage = "";
	            	if (customWordListNew.length() == 0)
	            	{
	            		errorMessage = "Please enter a valid Word List Name and try again.";
	            	}
	            	else if (!mCurrentCustomWordList.equals(customWordListNew))
	            	{
	            		errorMessage = mSpellingBee.updateCustomWordList(mCurrentCustomWordList, customWordListNew);
	            	}
	            	
	            	if (errorMessage.length() == 0)
	            	{
	                	refreshCustomWordList();
	                	dialogCustomWordListEdit.dismiss();	            		
	            	}
	            	else
	            	{
	            		showMessage(errorMessage);
	            	}
	            }
	        });
	
	        Button buttonCancelUpdate = (Button) customWordListDialog.findViewById(R.id.buttonCancel);
	        buttonCancelUpdate.setOnClickListener(new OnClickListener() 
	        {
	            public void onClick(View v) 
	            {	
	            	dialogCustomWordListEdit.cancel();
	            }
	        });
	        
			break;

		default:
			// Any other id is passed to Activity's default handling.
			customWordListDialog = super.onCreateDialog(dialog);
		}
				
        return customWordListDialog;
    }
    
    /**
	 * Refresh the custom word list
	 */
    public void refreshCustomWordList()
    {
    	// Each call creates a new adapter over the names that getWordListNames returns for the
    	// list_type_custom type string, replacing the old rows.
    	mListViewCustomWordList.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_custom, 
    			mSpellingBee.getWordListNames(getString(R.string.list_type_custom)))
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
    	// A non-cancelable alert with a single Ok button; it opens over any dialog already showing
    	// and leaves that dialog and its text in place.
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
