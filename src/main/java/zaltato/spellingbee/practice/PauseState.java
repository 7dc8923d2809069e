package zaltato.spellingbee.practice;

/**
 * The slide show is paused: playing starts the show, and previous, next and repeat only speak
 * that word.
 */
public class PauseState implements State
{
	private FinateStateMachine mMachine;

	public PauseState(FinateStateMachine machine)
	{
		mMachine = machine;
	}

	/**
	 * Nothing is scheduled in this state, so pause and stop have nothing to do.
	 */
	public void pause()
	{
	}

	public void playCurrent()
	{
		mMachine.changeState(FinateStateMachine.States.Play);
	}

	public void playNext()
	{
		// At either end of the set nothing moves, so nothing is spoken again.
		if (mMachine.moveNext())
		{
			mMachine.play();
		}
	}

	public void playPrevious()
	{
		if (mMachine.movePrevious())
		{
			mMachine.play();
		}
	}

	public void replay()
	{
		mMachine.play();
	}

	public void stop()
	{
	}
}
