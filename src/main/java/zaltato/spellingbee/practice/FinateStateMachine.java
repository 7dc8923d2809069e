package zaltato.spellingbee.practice;

/**
 * The slide show the practice states drive: it holds the current word of the set, speaks it and
 * switches between the states.
 */
public interface FinateStateMachine
{
	/**
	 * The states of the slide show, in the order of their slots in the machine.
	 */
	public enum States
	{
		Pause, Play
	}

	public void changeState(States state);

	/**
	 * Returns whether the current word moved; PauseState speaks only when it did.
	 */
	public Boolean moveNext();

	/**
	 * Lets PlayState find the end of the set without moving.
	 */
	public Boolean moveNextAllowed();

	public Boolean movePrevious();

	public void play();

	public void stop();
}
