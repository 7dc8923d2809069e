package zaltato.spellingbee;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import zaltato.spellingbee.data.Word;

import java.util.List;

/**
 * 
 * PracticeAdapter is a class to implement ArrayAdapter for ListView control in
 * Practice Activity.
 * 
 * 
 */
public class PracticeAdapter extends ArrayAdapter<Word>
{
	private Context mContext;
	private int mTextViewResourceId;
	private List<Word> mWords;

	/**
	 * PracticeAdapter is constructor to perform default initializations for
	 * class. This adapter is used in ListView control Practice Activity
	 * 
	 * @param context
	 * @param itemResource
	 * @param wordDetails
	 */
	public PracticeAdapter(Context context, int itemResource,
			List<Word> wordDetails)
	{
		super(context, itemResource, wordDetails);
		this.mContext = context;
		this.mTextViewResourceId = itemResource;
		this.mWords = wordDetails;
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// The context must be an Activity for this cast.
			LayoutInflater inflater = ((Activity) this.mContext)
					.getLayoutInflater();
			view = inflater.inflate(this.mTextViewResourceId, parent, false);
		}
		// A row is rebound only when its tag differs from position; no tag is set here, so the tag
		// reads -1 and the text is set each time.
		int tagInfo = view.getTag() == null ? -1 : ((Integer) view
				.getTag()).intValue();
		if (tagInfo != position)
		{
			TextView textViewWord = (TextView) view
					.findViewById(R.id.textViewWord);
			textViewWord.setText(this.mWords.get(position).getName());
		}
		return view;
	}
}
