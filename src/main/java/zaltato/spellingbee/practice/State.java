package zaltato.spellingbee.practice;

/**
 * What the slide show does with each of its controls in one state.
 */
public interface State
{
	/**
	 * Each method is one control; the state decides whether it moves, speaks or switches state.
	 */
	public void pause();

	public void playCurrent();

	public void playNext();

	public void playPrevious();

	public void replay();

	public void stop();
}
