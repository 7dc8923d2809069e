package zaltato.spellingbee.practice;

import android.os.Handler;
import android.os.Looper;

/**
 * The slide show is playing: it speaks the current word and, after a pause, moves on to the next
 * one, until the last word of the set, where it goes back to the pause state.
 */
public class PlayState implements State
{
	/**
	 * Time between two words in milliseconds.
	 */
	public static final long DELAY = 3000;

	private FinateStateMachine mMachine;
	/**
	 * Uses the main looper, so timed steps run on the UI thread together with the state changes.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mPlayNext = new Runnable()
	{
		public void run()
		{
			// At the last word of the set the show does not wrap; it switches to Pause instead.
			if (mMachine.moveNextAllowed())
			{
				mMachine.moveNext();
				playCurrent();
			}
			else
			{
				mMachine.changeState(FinateStateMachine.States.Pause);
			}
		}
	};

	public PlayState(FinateStateMachine machine)
	{
		mMachine = machine;
	}

	public void pause()
	{
		// Cancels the queued step first, so no word is spoken after pausing.
		stop();
		mMachine.changeState(FinateStateMachine.States.Pause);
	}

	public void playCurrent()
	{
		// Cancelling first keeps at most one timer pending. Without it, a manual next or previous
		// would leave an old timer that skips ahead early.
		stop();
		mMachine.play();
		mHandler.postDelayed(mPlayNext, DELAY);
	}

	public void playNext()
	{
		mMachine.moveNext();
		playCurrent();
	}

	public void playPrevious()
	{
		mMachine.movePrevious();
		playCurrent();
	}

	public void replay()
	{
		playCurrent();
	}

	public void stop()
	{
		mHandler.removeCallbacks(mPlayNext);
	}
}
