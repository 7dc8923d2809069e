package zaltato.spellingbee.data;

import java.util.ArrayList;

/**
 * A word of a word list: its name, example, syllables and definitions, and the spelling the user
 * typed for it in the exam.
 */
public class Word
{
	/**
	 * Every string starts non-null and the setters map null to "", so trim() in isCorrect never
	 * sees null.
	 */
	private String mName = "";
	private String mExample = "";
	private String mSyllable = "";
	private Boolean mDictionary = false;
	private ArrayList<Definition> mDefinitions = new ArrayList<Definition>();
	private String mUserSpelling = "";
	private Boolean mVerified = false;

	public void addDefinition(String partOfSpeech, String text)
	{
		mDefinitions.add(new Definition(partOfSpeech, text));
	}

	/**
	 * Returns the live list, so callers that change it change this word.
	 */
	public ArrayList<Definition> getDefinitions()
	{
		return mDefinitions;
	}

	public Boolean getDictionary()
	{
		return mDictionary;
	}

	public String getExample()
	{
		return mExample;
	}

	public String getName()
	{
		return mName;
	}

	public String getSyllable()
	{
		return mSyllable;
	}

	public String getUserSpelling()
	{
		return mUserSpelling;
	}

	public Boolean getVerified()
	{
		return mVerified;
	}

	/**
	 * The typed spelling is correct when it matches the word, ignoring case and surrounding spaces.
	 */
	public Boolean isCorrect()
	{
		// Only the typed text is trimmed, and mName is compared as stored. For example, " Animal "
		// matches "animal".
		return mUserSpelling.trim().equalsIgnoreCase(mName);
	}

	public void setDictionary(Boolean dictionary)
	{
		mDictionary = dictionary;
	}

	public void setExample(String example)
	{
		mExample = example == null ? "" : example;
	}

	public void setName(String name)
	{
		mName = name == null ? "" : name;
	}

	public void setSyllable(String syllable)
	{
		mSyllable = syllable == null ? "" : syllable;
	}

	public void setUserSpelling(String userSpelling)
	{
		mUserSpelling = userSpelling == null ? "" : userSpelling;
	}

	public void setVerified(Boolean verified)
	{
		mVerified = verified;
	}

	@Override
	public String toString()
	{
		return mName;
	}
}
