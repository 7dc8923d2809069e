/*
 * Stand-in for the outside IconContextMenu library, which no package registry serves: a small
 * working replacement written from its callers (CustomWordListActivity, CustomWordsActivity),
 * with only the members they use. A dialog lists one row per item with its icon and title;
 * choosing a row closes the menu and hands the item's action tag to the listener.
 */
package com.util.tani;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IconContextMenu
{
	public interface IconContextMenuOnClickListener
	{
		public void onClick(int menuId);
	}

	private Activity mParentActivity;
	private ArrayList<CharSequence> mTitles = new ArrayList<CharSequence>();
	private ArrayList<Drawable> mIcons = new ArrayList<Drawable>();
	private ArrayList<Integer> mActionTags = new ArrayList<Integer>();
	private IconContextMenuOnClickListener mClickListener;

	/**
	 * @param parent Activity that shows the menu
	 * @param id dialog id the activity shows the menu under
	 */
	public IconContextMenu(Activity parent, int id)
	{
		mParentActivity = parent;
	}

	public void addItem(Resources res, CharSequence title, int imageResourceId, int actionTag)
	{
		mTitles.add(title);
		mIcons.add(res.getDrawable(imageResourceId, null));
		mActionTags.add(actionTag);
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener)
	{
		mClickListener = listener;
	}

	public Dialog createMenu(CharSequence menuTitle)
	{
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mParentActivity,
				android.R.layout.select_dialog_item, mTitles)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(position), null, null, null);
				view.setCompoundDrawablePadding(16);
				return view;
			}
		};
		return new AlertDialog.Builder(mParentActivity)
				.setTitle(menuTitle)
				.setAdapter(adapter, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						if (mClickListener != null)
						{
							mClickListener.onClick(mActionTags.get(which));
						}
					}
				}).create();
	}
}
