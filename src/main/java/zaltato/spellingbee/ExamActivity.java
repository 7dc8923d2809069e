package zaltato.spellingbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zaltato.spellingbee.data.Word;

import java.util.List;

/**
 * 
 * ExamActivity is a class to implement handling of the spelling exam.
 * 
 * 
 */
public class ExamActivity extends Activity
{
	private DialogInterface.OnClickListener mAlertDialogCancel;
	private AlertDialog mAlertDialogDisplaySetNext;
	private AlertDialog mAlertDialogDisplaySetPrevious;
	private AlertDialog mAlertDialogGoHome;
	private int mCurrentIndex;
	private int mDisplayIndex;
	private DialogInterface.OnClickListener mDisplaySetNext;
	private DialogInterface.OnClickListener mDisplaySetPrevious;
	private EditText mEditTextUserSpelling;
	private GestureLibrary mGestureLibrary;
	private GenericGesturePerformedListener mGesturePerformedListener;
	private DialogInterface.OnClickListener mGoHome;
	private View.OnTouchListener mOnTouchListener;
	private SpellingBee mSpellingBee;
	private TextView mTextViewHelp;
	private TextView mTextViewSpelling;
	private TextWatcher mTextWatcher;
	private List<Word> mWordList;

	/**
	 * clearSpellings is used to clear all user spellings on pressing the clear
	 * button
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */

	public void clearSpellings(View v)
	{
		for (int i = 0; i < this.mWordList.size(); i++)
		{
			this.mWordList.get(i).setUserSpelling("");
			this.mWordList.get(i).setVerified(false);
		}
		this.displayCurrentWord();
	}

	/**
	 * displayCurrent is used to display the current set of words
	 */
	public void displayCurrent()
	{
		// Loads the set starting at mCurrentIndex, up to 20 words; a set near the end can be
		// shorter.
		this.mWordList = this.mSpellingBee.getWords(this.mCurrentIndex,
				this.mCurrentIndex + SpellingBee.DISPLAY_COUNT);
		// mDisplayIndex also is used in GestureOverlayView to display the first
		// index
		for (int i = 0; i < this.mWordList.size(); i++)
		{
			this.mWordList.get(i).setUserSpelling("");
			this.mWordList.get(i).setVerified(false);
		}
		// Reset before displayCurrentWord, which indexes the new list; that list must be non-empty
		// or get(0) throws.
		this.mDisplayIndex = 0;
		this.displayCurrentWord();
		this.setTitle(this.getTitleCurrent());
	}

	/**
	 * displayCurrentWord is used to display the current word and speak the help
	 * resource
	 */
	public void displayCurrentWord()
	{
		// The tag carries the word itself so playHint speaks it; the help view's tag carries the
		// example sentence, spoken when it is touched.
		this.mEditTextUserSpelling.setTag(this.mWordList.get(
				this.mDisplayIndex).getName());
		// setText fires mTextWatcher, which writes the same text back to the word and
		// re-highlights it.
		this.mEditTextUserSpelling.setText(this.mWordList
				.get(this.mDisplayIndex).getUserSpelling());
		this.mTextViewHelp
				.setTag(this.mWordList.get(this.mDisplayIndex).getExample());
		this.highlightCurrentWord();
		this.playHint(this.mEditTextUserSpelling);
		this.setTitle(this.getTitleCurrent());

	}

	/**
	 * displayNext is used to display the next set of words, keeping the current
	 * onscreen focus
	 */

	public void displayNext()
	{
		// Moves only if a word exists past this set. Example: 45 words at index 40 gives 60 < 45,
		// so nothing happens.
		if (this.mCurrentIndex + SpellingBee.DISPLAY_COUNT < this.mSpellingBee
				.getWords().size())
		{
			this.mCurrentIndex += SpellingBee.DISPLAY_COUNT;
			this.displayCurrent();
		}
	}

	/**
	 * displayNext is used to display the next set of words. Verify if the user
	 * need alert box as the current set has unverified values
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void displayNext(View v)
	{
		if (this.hasUnVerifiedSpellings())
		{
			this.mAlertDialogDisplaySetNext.show();
		}
		else
		{
			this.displayNext();
		}
	}

	/**
	 * displayPrevious is used to display the previous set of words, keeping the
	 * current onscreen focus
	 */
	public void displayPrevious()
	{
		// Stays put on the first set.
		if (this.mCurrentIndex >= SpellingBee.DISPLAY_COUNT)
		{
			this.mCurrentIndex -= SpellingBee.DISPLAY_COUNT;
			this.displayCurrent();
		}
	}

	/**
	 * displayPrevious is used to display the previous set of words. Verify if
	 * the user need alert box as the current set has unverified values
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void displayPrevious(View v)
	{
		if (this.hasUnVerifiedSpellings())
		{
			this.mAlertDialogDisplaySetPrevious.show();
		}
		else
		{
			this.displayPrevious();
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
			// Example: index 20, display index 2, 5 words, 25 in total gives "Title - 23 : 25 /
			// 25".
			title = this.mSpellingBee.getTitle()
					+ " - "
					+ Integer.toString(this.mCurrentIndex + this.mDisplayIndex
							+ 1)
					+ " : "
					+ Integer.toString(this.mCurrentIndex
							+ this.mWordList.size());
		}
		else
		{
			title = this.mSpellingBee.getTitle()
					+ " - "
					+ Integer.toString(this.mCurrentIndex + this.mDisplayIndex
							+ 1)
					+ ":"
					+ Integer.toString(this.mCurrentIndex
							+ SpellingBee.DISPLAY_COUNT);
		}
		title += " / " + Integer.toString(this.mSpellingBee.getWords().size());
		return title;
	}

	/**
	 * goHome is used to return to main activity. Verify and input from user if
	 * there are unverified words as end of exam
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void goHome(View v)
	{
		if (this.hasUnVerifiedSpellings())
		{
			this.mAlertDialogGoHome.show();
		}
		else
		{
			this.finish();
		}
	}

	/**
	 * hasUnVerifiedSpellings is used to verify if any unverified spellings in
	 * the input set as user response
	 * 
	 * @return
	 */
	public Boolean hasUnVerifiedSpellings()
	{
		int submitted = 0, correct = 0;
		for (int i = 0; i < this.mWordList.size(); i++)
		{
			// Empty answers are ignored, so clearing a word also removes it from this check.
			if (this.mWordList.get(i).getUserSpelling().length() > 0)
			{
				submitted++;
				if (this.mWordList.get(i).getVerified())
				{
					if (this.mWordList.get(i).isCorrect())
					{
						correct++;
					}
				}
			}
		}
		// True only when something was typed and not every typed word is verified correct; a typed
		// but unverified word counts as not correct. Example: 3 typed, 2 verified correct gives
		// true.
		return !(submitted == 0 || submitted == correct);
	}

	/**
	 * highlightCurrentWord is used to review correctness of user spelling by
	 * highlighting
	 */
	public void highlightCurrentWord()
	{
		if (mWordList.get(mDisplayIndex).getVerified())
		{
			if (mWordList.get(mDisplayIndex).isCorrect())
			{
				this.mEditTextUserSpelling
						.setBackgroundResource(R.drawable.textfield_correct_green);
				this.mTextViewSpelling.setText("");
			}
			else
			{
				this.mEditTextUserSpelling
						.setBackgroundResource(R.drawable.textfield_error_red);
				this.mTextViewSpelling.setText(mWordList
						.get(mDisplayIndex).getName());
			}
		}
		else
		{
			this.mEditTextUserSpelling
					.setBackgroundResource(android.R.drawable.editbox_background_normal);
			this.mTextViewSpelling.setText("");
		}
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.exam_activity);
		this.mAlertDialogCancel = new DialogInterface.OnClickListener()
		{
			/**
			 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
			 *      int)
			 */
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		};
		this.mCurrentIndex = 0;
		this.mDisplaySetNext = new DialogInterface.OnClickListener()
		{
			/**
			 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
			 *      int)
			 */
			public void onClick(DialogInterface dialog, int id)
			{
				displayNext();
			}
		};
		this.mDisplaySetPrevious = new DialogInterface.OnClickListener()
		{
			/**
			 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
			 *      int)
			 */
			public void onClick(DialogInterface dialog, int id)
			{
				displayPrevious();
			}
		};
		this.mEditTextUserSpelling = (EditText) findViewById(R.id.editTextUserSpelling);
		this.mGestureLibrary = GestureLibraries.fromRawResource(this,
				R.raw.gestures);
		this.mGesturePerformedListener = new GenericGesturePerformedListener(
				this.mGestureLibrary)
		{
			/**
			 * @see zaltato.spellingbee.GenericGesturePerformedListener#processLeft()
			 */
			public void processLeft()
			{
				// A left swipe moves forward; the bound keeps the index inside the current set.
				if (mDisplayIndex < mWordList.size() - 1)
				{
					mDisplayIndex++;
					displayCurrentWord();
				}
			}

			/**
			 * @see zaltato.spellingbee.GenericGesturePerformedListener#processRight()
			 */
			public void processRight()
			{
				if (mDisplayIndex > 0)
				{
					mDisplayIndex--;
					displayCurrentWord();
				}
			}
		};
		this.mGoHome = new DialogInterface.OnClickListener()
		{
			/**
			 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
			 *      int)
			 */
			public void onClick(DialogInterface dialog, int id)
			{
				finish();
			}
		};
		this.mOnTouchListener = new View.OnTouchListener()
		{
			/**
			 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
			 *      android.view.MotionEvent)
			 */
			public boolean onTouch(View v, MotionEvent event)
			{
				// Speaks only on ACTION_DOWN, so one touch speaks once; returning false lets the
				// view keep handling the event.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mSpellingBee.speak(v.getTag());
				}
				return false;
			}
		};
		// Listeners built above only read mSpellingBee when they fire, so it can be assigned after
		// they are created.
		this.mSpellingBee = (SpellingBee) this.getApplication();
		this.mTextWatcher = new TextWatcher()
		{

			/**
			 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
			 */
			public void afterTextChanged(Editable s)
			{
				mWordList
						.get(mDisplayIndex)
						.setUserSpelling(
								mEditTextUserSpelling.getText().toString());
				highlightCurrentWord();
			}

			/**
			 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
			 *      int, int, int)
			 */
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			/**
			 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
			 *      int, int, int)
			 */
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}
		};
		this.mTextViewHelp = (TextView) findViewById(R.id.textViewHelp);
		this.mTextViewSpelling = (TextView) findViewById(R.id.textViewSpelling);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Non-cancelable, so the dialog closes only through one of its two buttons.
		builder.setMessage(
				"There are unverified spellings in this set. Do you want to continue?")
				.setCancelable(false).setPositiveButton("Get Next Set",
						this.mDisplaySetNext);
		builder.setNegativeButton("Cancel", this.mAlertDialogCancel);
		this.mAlertDialogDisplaySetNext = builder.create();
		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"There are unverified spellings in this set. Do you want to continue?")
				.setCancelable(false).setPositiveButton("Get Previous Set",
						this.mDisplaySetPrevious);
		builder.setNegativeButton("Cancel", this.mAlertDialogCancel);
		this.mAlertDialogDisplaySetPrevious = builder.create();
		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"There are unverified spellings in this set. Do you want to continue?")
				.setCancelable(false)
				.setPositiveButton("Go Home", this.mGoHome);
		builder.setNegativeButton("Cancel", this.mAlertDialogCancel);
		this.mAlertDialogGoHome = builder.create();
		// Registered before displayCurrent, so the first setText already goes through the watcher.
		this.mEditTextUserSpelling.addTextChangedListener(this.mTextWatcher);
		this.mEditTextUserSpelling.setOnKeyListener(new View.OnKeyListener()
		{

			/**
			 * @see android.view.View.OnKeyListener#onKey(android.view.View, int,
			 *      android.view.KeyEvent)
			 */
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// on release of the enter key move to the next word
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					// Acts only on key release, so one Enter press advances one word; returning
					// false leaves the key to the editor as well.
					if (event.getAction() == KeyEvent.ACTION_UP)
					{
						if (mDisplayIndex < mWordList.size() - 1)
						{
							mDisplayIndex++;
							displayCurrentWord();
							mEditTextUserSpelling.requestFocus();
						}
					}
				}
				return false;
			}
		});

		// Swipe navigation is wired only when the gesture file loads; otherwise only the log entry
		// records it.
		if (this.mGestureLibrary.load())
		{
			GestureOverlayView gestureOverlayView = (GestureOverlayView) findViewById(R.id.gestureOverlayViewWord);
			gestureOverlayView
					.addOnGesturePerformedListener(this.mGesturePerformedListener);
		}
		else
		{
			Log.e(this.getString(R.string.namespace),
					"ExamActivity::oncreate(...)::Failed to load Gesture Library.");
		}

		this.mTextViewHelp.setOnTouchListener(this.mOnTouchListener);

		// Must run last: it needs the views, mSpellingBee and the listeners set above.
		this.displayCurrent();
	}

	/**
	 * playHint is used to speak context of the resource by setting it in Tag
	 * property
	 * 
	 * @param view
	 *            view of resource that is clicked
	 */
	public void playHint(View view)
	{
		this.mSpellingBee.speak(view.getTag());
	}

	/**
	 * verifySpellings is used to check correctness of all user input words w.r.t
	 * actual for score.
	 * 
	 * @param v
	 *            view of resource that is clicked
	 */
	public void verifySpellings(View v)
	{
		int submitted = 0, correct = 0;
		for (int i = 0; i < this.mWordList.size(); i++)
		{
			if (this.mWordList.get(i).getUserSpelling().length() > 0)
			{
				submitted++;
				// Only non-empty answers are marked verified; empty ones stay unverified and
				// uncounted.
				this.mWordList.get(i).setVerified(true);
				if (this.mWordList.get(i).isCorrect())
				{
					correct++;
				}
			}
		}
		// Shows correct over submitted, for example "2 / 3".
		Toast.makeText(this.getApplicationContext(),
				Integer.toString(correct) + " / " + Integer.toString(submitted),
				Toast.LENGTH_LONG).show();
		// Only the word on screen needs its highlight refreshed; the others are redrawn when they
		// are shown.
		this.highlightCurrentWord();
	}
}
