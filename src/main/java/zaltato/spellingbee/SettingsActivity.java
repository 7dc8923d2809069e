/*
 * Lets the user pick which word list to use: a radio group chooses between the default and custom
 * list types, and a spinner shows the list names of that type, read from the shared SpellingBee
 * application object. When the screen opens, both controls are set to the stored type and name.
 * Nothing is stored here: savePreferences hands the chosen type and name back to the caller as
 * result extras, and cancelPreferences closes with no data.
 */
package zaltato.spellingbee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingsActivity extends Activity
{
	/**
	 * Obtained by casting getApplication(), so the app must run with SpellingBee as its
	 * Application class, or onCreate throws ClassCastException.
	 */
	private SpellingBee mSpellingBee;
	private RadioGroup mListTypeRadioGroup;
	private Spinner mListNameSpinner;
	
	/**
	 * Closes the screen as RESULT_CANCELED with no intent, so the caller gets no type or name and
	 * the stored choice stays as it was.
	 */
	public void cancelPreferences(View view)
	{
		
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Refills the spinner with the list names of whichever type is now checked. The View parameter
	 * is not used.
	 */
	public void displayListNames(View view)
	{
		String listType;
		if(mListTypeRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonDefault)
		{
			listType = getString(R.string.list_type_default);
			mListTypeRadioGroup.check(R.id.radioButtonDefault);
		}
		else
		{
			listType = getString(R.string.list_type_custom);
			mListTypeRadioGroup.check(R.id.radioButtonCustom);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, mSpellingBee.getWordListNames(listType))
		{
			public View getDropDownView(int position, View convertView, ViewGroup parent) 
			{
                View view = super.getDropDownView(position, convertView, parent);
                // Alternate the background colour of the drop-down rows.
                if(position % 2 == 0)
                	view.setBackgroundResource(R.color.F5E8E8);
                else
                	view.setBackgroundResource(R.color.E7F6EC);
                return view;
            }
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mListNameSpinner.setAdapter(adapter);
		
		// ArrayAdapter.getPosition gives -1 when the stored list name is not among the names of
		// the chosen type, for example after switching from default to custom.
		int position = adapter.getPosition(mSpellingBee.getWordListName());
		mListNameSpinner.setSelection(position);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings_activity);
		
		mSpellingBee = (SpellingBee) getApplication();
        mListTypeRadioGroup = (RadioGroup) findViewById(R.id.radioGroupDefaultOrCustom);
        mListNameSpinner = (Spinner) findViewById(R.id.spinnerListNames);
        
        if(mSpellingBee.getWordListType().equals(getString(R.string.list_type_default)))
			mListTypeRadioGroup.check(R.id.radioButtonDefault); 
		else
			mListTypeRadioGroup.check(R.id.radioButtonCustom);
        
        // Uses the stored list type, matching the radio button checked just above, so the spinner
        // and the radio group agree on first display.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, mSpellingBee.getWordListNames())
        {
        	public View getDropDownView(int position, View convertView, ViewGroup parent) 
        	{
                View view = super.getDropDownView(position, convertView, parent);
                // Alternate the background colour of the drop-down rows.
                if(position % 2 == 0)
                	view.setBackgroundResource(R.color.F5E8E8);
                else
                	view.setBackgroundResource(R.color.E7F6EC);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mListNameSpinner.setAdapter(adapter);
        
        int position = adapter.getPosition(mSpellingBee.getWordListName());
        mListNameSpinner.setSelection(position);
		        
	}
	
	/**
	 * The extras are keyed by the same user_word_list_type and user_word_list strings that
	 * SpellingBee uses as preference keys, so the caller can pass them straight to setWordList.
	 */
	public void savePreferences(View view)
	{
		String listType = "";
		String listName = "";
		
		if(mListTypeRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonDefault)
			listType = getString(R.string.list_type_default);
		else
			listType = getString(R.string.list_type_custom);
		
		// getSelectedView is null when the spinner has no rows. In that case listName stays "" and
		// the empty name is still returned with RESULT_OK.
		if(mListNameSpinner.getSelectedView() != null)
		{
			TextView textView = (TextView) mListNameSpinner.getSelectedView();
			listName = textView.getText().toString();
		}
		
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.user_word_list_type), listType);
		intent.putExtra(getString(R.string.user_word_list), listName);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
