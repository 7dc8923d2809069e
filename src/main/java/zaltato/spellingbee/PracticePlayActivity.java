package zaltato.spellingbee;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import zaltato.spellingbee.data.Word;
import zaltato.spellingbee.practice.FinateStateMachine;
import zaltato.spellingbee.practice.PauseState;
import zaltato.spellingbee.practice.PlayState;
import zaltato.spellingbee.practice.State;

import java.util.List;

/*
 * PracticePlayActivity is a class to implement handling of the spelling slideshow in
 * Background mode.
 * 
 * 
 */
public class PracticePlayActivity extends Activity implements
		FinateStateMachine
{
	private Button mButtonPlay;
	private int mCurrentIndex;
	private States mCurrentState;
	private SpellingBee mSpellingBee;
	private int mStartIndex;
	private State[] mStates;
	private List<Word> mWordList;

	/*
	 * @See zaltato.spellingbee.practice.FinateStateMachine#changeState(zaltato.spellingbee.practice.FinateStateMachine.States)
	 */
	public void changeState(States state)
	{
		this.mCurrentState = state;
		// The button shows the pause icon while playing and the play icon otherwise.
		this.mButtonPlay.setBackgroundResource(this.mCurrentState == States.Play?R.drawable.pause:R.drawable.play);
		if (this.mCurrentState == States.Pause)
		{
			// States are looked up by enum ordinal, so mStates must be filled in enum order.
			this.mStates[this.mCurrentState.ordinal()].pause();
		}
		else
		{
			this.mStates[this.mCurrentState.ordinal()].playCurrent();
		}
	}

	/*
	 * getTitleCurrent is used to get the title with the position of the current
	 * word and the total number of words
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
			title = this.mSpellingBee.getTitle()
					+ " - "
					+ Integer.toString(this.mCurrentIndex + this.mStartIndex
							+ 1)
					+ " : "
					+ Integer.toString(this.mStartIndex
							+ this.mWordList.size());
		}
		else
		{
			title = this.mSpellingBee.getTitle()
					+ " - "
					+ Integer.toString(this.mCurrentIndex + this.mStartIndex
							+ 1)
					+ ":"
					+ Integer.toString(this.mStartIndex
							+ SpellingBee.DISPLAY_COUNT);
		}
		title += " / " + Integer.toString(this.mSpellingBee.getWords().size());
		return title;
	}

	/*
	 * @see zaltato.spellingbee.practice.FinateStateMachine#moveNext()
	 */
	public Boolean moveNext()
	{
		Boolean movedNext = false;
		// Stays on the last word of the set and reports false.
		if (this.mCurrentIndex < this.mWordList.size() - 1)
		{
			this.mCurrentIndex++;
			movedNext = true;
		}
		return movedNext;
	}

	/*
	 * @see zaltato.spellingbee.practice.FinateStateMachine#moveNextAllowed()
	 */
	public Boolean moveNextAllowed()
	{
		return this.mCurrentIndex < this.mWordList.size() - 1;
	}

	/*
	 * @see zaltato.spellingbee.practice.FinateStateMachine#movePrevious()
	 */
	public Boolean movePrevious()
	{
		Boolean movedPrevious = false;
		if (this.mCurrentIndex > 0)
		{
			this.mCurrentIndex--;
			movedPrevious = true;
		}
		return movedPrevious;
	}

	/*
	 * to start play of next word
	 */
	public void next(View v)
	{
		this.mStates[this.mCurrentState.ordinal()].playNext();
	}

	/*
	 * Keep the screen on while the slide show plays
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.practice_play_activity);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.mButtonPlay = (Button) this.findViewById(R.id.buttonPlay);
		this.mCurrentIndex = 0;
		this.mCurrentState = States.Pause;
		this.mSpellingBee = (SpellingBee) this.getApplication();
		// The launching intent must carry this extra; with no extras getExtras() returns null and
		// this throws.
		this.mStartIndex = this
				.getIntent()
				.getExtras()
				.getInt(this
						.getString(R.string.practice_activity_current_index));
		// One slot for each of Pause and Play.
		this.mStates = new State[2];
		this.mStates[States.Pause.ordinal()] = new PauseState(this);
		this.mStates[States.Play.ordinal()] = new PlayState(this);
		this.mWordList = this.mSpellingBee.getWords(this.mStartIndex,
				this.mStartIndex + SpellingBee.DISPLAY_COUNT);
		// Starts paused with the pause icon; play(null) below asks PauseState to play, which
		// starts the show at once.
		this.mButtonPlay.setBackgroundResource(R.drawable.pause);
		this.play(null);
	}

	/*
	 * @See android.app.Activity#onDestroy
	 */
	@Override
	protected void onDestroy()
	{
		// force stop if slide show is in play
		this.mStates[this.mCurrentState.ordinal()].stop();
		// The current state is stopped first so playback ends before the activity is torn down.
		super.onDestroy();
	}

	/*
	 * @see zaltato.spellingbee.practice.FinateStateMachine#play()
	 */
	public void play()
	{
		this.setTitle(this.getTitleCurrent());
		// Speaks the current word; the set must be non-empty.
		this.mSpellingBee.speak(this.mWordList.get(this.mCurrentIndex)
				.getName());
	}

	/*
	 * to start play of slide show play
	 */
	public void play(View v)
	{
		if (this.mCurrentState == States.Pause)
		{
			this.mStates[this.mCurrentState.ordinal()].playCurrent();
		}
		else
		{
			this.mStates[this.mCurrentState.ordinal()].pause();
		}
	}

	/*
	 * to start play of previous word
	 */
	public void previous(View v)
	{
		this.mStates[this.mCurrentState.ordinal()].playPrevious();
	}

	/*
	 * to start play of current word in slideshow
	 */
	public void repeat(View v)
	{
		this.mStates[this.mCurrentState.ordinal()].replay();
	}

	/*
	 * @see zaltato.spellingbee.practice.FinateStateMachine#stop()
	 */
	public void stop()
	{
		this.finish();
	}

	/*
	 * to start stop slide show play and exit
	 */
	public void stop(View v)
	{
		// The state is stopped here and again in onDestroy, so stop must tolerate repeated calls.
		this.mStates[this.mCurrentState.ordinal()].stop();
		this.finish();
	}

}
