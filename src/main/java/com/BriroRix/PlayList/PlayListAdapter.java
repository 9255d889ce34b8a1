/*
 * Shows a list of PlayListItem entries in a ListView, one row per item built from the given
 * layout, filling three text views from the item's title, singer and album. Each row's holder is
 * kept in the view's tag, so recycled rows skip the view lookups. Both row icons show the item's
 * title through Toaster when tapped.
 */
package com.BriroRix.PlayList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BriroRix.Model.MySQLiteHelper;
import com.BriroRix.tesbihat.literaldhikr.R;
import com.Zalteza.Dialogs.Toaster;

import java.util.ArrayList;

public class PlayListAdapter extends ArrayAdapter<PlayListItem>{
	Context context;
	int layoutResourceId;
	ArrayList<PlayListItem> data = new ArrayList<PlayListItem>();
	protected MySQLiteHelper db = new MySQLiteHelper(super.getContext());
 
	/**
	 * The context is kept apart from the superclass copy because getView casts it to Activity to
	 * get an inflater, so it must be an Activity.
	 */
	public PlayListAdapter(Context context, int layoutResourceId,ArrayList<PlayListItem> data) 
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}
 
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		UserHolder holder = null;
		
		// A null convertView means there is no recycled row to reuse, so a new one is inflated and
		// its child views are looked up once and stored in a holder.
		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
		    holder = new UserHolder();
			holder.tvRowTitle = (TextView)row.findViewById(R.id.tvRowTitle);
			holder.tvSinger = (TextView)row.findViewById(R.id.tvRowSinger);
			holder.tvAlbum = (TextView)row.findViewById(R.id.tvRowAlbum);

			holder.ivRowPlay = (ImageView)row.findViewById(R.id.ivRowPlay);
			holder.ivRowSetMenu = (ImageView)row.findViewById(R.id.ivRowSetMenu);
			
			row.setTag(holder);
		}
		else
		{
			holder = (UserHolder)row.getTag();
		}
		
		// The text and click listeners are set again on every call, because a recycled row may
		// last have shown a different position.
		PlayListItem objItem = data.get(pos);
		holder.tvRowTitle.setText(objItem.getTitle());
		holder.tvSinger.setText(objItem.getSinger());
		holder.tvAlbum.setText(objItem.getAlbum()) ;
		// The listener captures pos, so each tap reads the item at the position this row was bound
		// to.
		holder.ivRowPlay.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				Toaster.Toast(context, data.get(pos).title, 3500);
			}
		});
		
		holder.ivRowSetMenu.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				Toaster.Toast(context, data.get(pos).title, 3500);
			}
		});

		return row;
	}
 
	/**
	 * Holds a row's child views so later getView calls on a reused row can read them from the tag.
	 */
	static class UserHolder
	{
		TextView tvRowTitle;
		TextView tvSinger;
		TextView tvAlbum;

		ImageView ivRowPlay;
		ImageView ivRowSetMenu;
	}
}
