package zaltato.spellingbee;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import zaltato.spellingbee.data.Word;

import java.util.List;

/**
 * 
 * PracticeActivity is a class to implement handling of the preparation for
 * spelling exam.
 * 
 * 
 */
public class PracticeActivity extends Activity
{
	private int mCurrentIndex;
	public AdapterView.OnItemClickListener mItemClickListener;
	private ListView mListView;
	private SpellingBee mSpellingBee;
	private List<Word> mWordList;

	/**
	 * displayCurrentSet is used to display the current set of words
	 */
	public void displayCurrentSet()
	{
		this.mWordList = this.mSpellingBee.getWords(this.mCurrentIndex,
				this.mCurrentIndex + SpellingBee.DISPLAY_COUNT);
		this.setTitle(this.getTitleCurrent());
		this.mListView.setAdapter(new PracticeAdapter(this,
				R.layout.list_item_practice, this.mWordList));
		// Scrolls to the top 100 ms later so the new adapter has laid out its rows first.
		this.mListView.postDelayed(new Runnable()
		{
			/**
			 * @see java.lang.Runnable#run()
			 */
			public void run()
			{
				mListView.setSelection(0);
			}
		}, 100);
	}

	/**
	 * displayNextSet is used to display the next set of words
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void displayNextSet(View v)
	{
		// Moves only if a word exists past this set; otherwise the current set stays.
		if (this.mCurrentIndex + SpellingBee.DISPLAY_COUNT < this.mSpellingBee
				.getWords().size())
		{
			this.mCurrentIndex += SpellingBee.DISPLAY_COUNT;
			this.displayCurrentSet();
		}
	}

	/**
	 * displayPreviousSet is used to display the previous set of words
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void displayPreviousSet(View v)
	{
		// Stays put on the first set.
		if (this.mCurrentIndex >= SpellingBee.DISPLAY_COUNT)
		{
			this.mCurrentIndex -= SpellingBee.DISPLAY_COUNT;
			this.displayCurrentSet();
		}
	}

	/**
	 * getTitleCurrent is used to get the title as combination of saved
	 * description for the input set, number of words in the current set, total
	 * words for reference
	 * 
	 * @return
	 */
	private String getTitleCurrent()
	{
		String title;
		if (this.mWordList.size() == 0)
		{
			title = this.mSpellingBee.getTitle() + " - " + 0;
		}
		else if (this.mWordList.size() < SpellingBee.DISPLAY_COUNT)
		{
			// Example: index 40 with 5 words and 45 in total gives "Title - 41:45 / 45".
			title = this.mSpellingBee.getTitle() + " - "
					+ Integer.toString(this.mCurrentIndex + 1) + ":"
					+ Integer.toString(this.mCurrentIndex + this.mWordList.size());
		}
		else
		{
			title = this.mSpellingBee.getTitle() + " - "
					+ Integer.toString(this.mCurrentIndex + 1) + ":"
					+ Integer.toString(this.mCurrentIndex + SpellingBee.DISPLAY_COUNT);
		}
		title += " / " + Integer.toString(this.mSpellingBee.getWords().size());
		return title;
	}

	/**
	 * goHome is used to return to main activity.
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void goHome(View v)
	{
		this.finish();
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.practice_activity);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.mCurrentIndex = 0;
		this.mItemClickListener = new AdapterView.OnItemClickListener()
		{
			/**
			 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
			 *      android.view.View, int, long)
			 */
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Assumes the row view itself is a TextView; it speaks the text shown in the row.
				mSpellingBee.speak(((TextView) view).getText());
			}
		};
		this.mListView = (ListView) findViewById(R.id.listViewWords);
		this.mSpellingBee = (SpellingBee) this.getApplication();
		this.mListView.setOnItemClickListener(this.mItemClickListener);
		this.displayCurrentSet();
	}

	/**
	 * play is used to start slide show which speaks word and delays for
	 * deciding next word.
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void play(View v)
	{
		// Passes the start of the current set so the slideshow loads the same 20 words.
		this.startActivity(new Intent(this, PracticePlayActivity.class)
				.putExtra(this.getString(R.string.practice_activity_current_index),
				this.mCurrentIndex));
	}
}
