/*
 * Feeds GridViewItem entries to a GridView and loads either a drawable or a file path into each
 * cell's image with Glide. Each cell is reused through a ViewHolder kept in the view's tag.
 */
package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.draritro.shotonlogofree.R;

import java.util.ArrayList;

public class LogoImageAdapter extends BaseAdapter 
{
	private ArrayList<GridViewItem> gridViewItems;
	private Context context;

	public LogoImageAdapter(Context context,ArrayList<GridViewItem> gridViewItems) {
		this.context = context;
		this.gridViewItems = gridViewItems;
	}

	@Override
	public int getCount() 
	{
		return gridViewItems.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return gridViewItems.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if (convertView == null)
		{
			LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so the layout's root layout attributes are ignored and
			// the GridView supplies its own.
			convertView = mInflater.inflate(R.layout.gridview_icon_item, null);
			holder=new ViewHolder();
			holder.imgIcon=convertView.findViewById(R.id.icon_item);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled cell already carries its holder, so findViewById runs once per cell
			// rather than once per bind.
			holder=(ViewHolder)convertView.getTag();
		}
	
		GridViewItem item=gridViewItems.get(position);

		// -1 marks an item built from a file path; any other value is loaded as a drawable id.
		if (item.getBigIcon()!=-1){
			Glide.with(context).load(item.getBigIcon()).into(holder.imgIcon);

		}
		else{
			Glide.with(context).load(item.getImagePath()).into(holder.imgIcon);
		}
		return convertView;
	}

	static class ViewHolder 
	{
		private ImageView imgIcon;
	}
}
