package zaltato.spellingbee.data;

/**
 * One dictionary definition of a word, with its part of speech.
 */
public class Definition
{
	private String mPartOfSpeech;
	private String mText;

	public Definition(String partOfSpeech, String text)
	{
		// Nulls are stored as empty strings, so the getters never return null.
		mPartOfSpeech = partOfSpeech == null ? "" : partOfSpeech;
		mText = text == null ? "" : text;
	}

	public String getPartOfSpeech()
	{
		return mPartOfSpeech;
	}

	public String getText()
	{
		return mText;
	}
}
