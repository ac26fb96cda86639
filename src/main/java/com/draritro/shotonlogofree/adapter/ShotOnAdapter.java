/*
 * Lists saved ShotOn presets in a grid, showing each one's name and logo. When isMultiImages is
 * false it uses a plain layout with a delete control; when true it uses a white-background layout
 * with that control hidden. Deleting removes the preset from preferences through ManageShotOn and
 * from this list, updates the stored default index and refreshes the grid.
 */
package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.draritro.shotonlogofree.MyApplication;
import com.draritro.shotonlogofree.PathUtils;
import com.draritro.shotonlogofree.R;

import java.util.ArrayList;

public class ShotOnAdapter extends BaseAdapter
{
	private ArrayList<ShotOn> gridViewItems;
	private Context context;
	/**
	 * Chooses both the inflated layout and whether the delete control shows, and stays fixed for
	 * the adapter's life.
	 */
	private boolean isMultiImages=false;

	public ShotOnAdapter(Context context, ArrayList<ShotOn> gridViewItems, boolean isMultiImages) {
		this.context = context;
		this.gridViewItems = gridViewItems;
		this.isMultiImages = isMultiImages;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if (convertView == null)
		{
			LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Recycled views keep the layout they were inflated with, which matches here because
			// isMultiImages never changes after construction.
			if(isMultiImages)
			{
				convertView = mInflater.inflate(R.layout.shoton_item_white_back, null);
			}
			else
			{
				convertView = mInflater.inflate(R.layout.shoton_item, null);
			}

			holder=new ViewHolder();
			holder.viewDeleteShotOn=convertView.findViewById(R.id.viewDeleteShotOn);
			holder.imgShotOnLogo=convertView.findViewById(R.id.imgShotOnLogo);
			holder.txtShotOnName=convertView.findViewById(R.id.txtShotOnName);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}

		if(isMultiImages)
		{
			// Visibility is set on every bind because a recycled view keeps whatever state it had
			// before.
			holder.viewDeleteShotOn.setVisibility(View.GONE);
		}
		else
		{
			holder.viewDeleteShotOn.setVisibility(View.VISIBLE);
		}
		final ShotOn shotOn=gridViewItems.get(position);
		holder.txtShotOnName.setText(shotOn.getKEY_SHOTON_NAME());
		holder.viewDeleteShotOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The entry with id 1 cannot be deleted
				if (gridViewItems.get(position).getId() == 1) {
					Context appContext = MyApplication.appContext;
					Toast.makeText(appContext,appContext.getString(R.string.txt_shotondeletewarning), Toast.LENGTH_LONG).show();
				} else {
					// removeShotOn reloads the stored list and drops the entry with the same id.
					// The in-memory list then loses the row at this position.
					new ManageShotOn().removeShotOn(MyApplication.appContext, shotOn);
					gridViewItems.remove(position);
					// If the deleted row was the default preset, the default falls back to index
					// 0; a row deleted above it moves it down by one, so it names the same preset.
					int defaultIndex=MyApplication.prefs.getInt("key_default_shoton_index",0);
					if(defaultIndex==position)
					{
						MyApplication.prefs.edit().putInt("key_default_shoton_index",0).commit();
					}
					else if(position<defaultIndex)
					{
						MyApplication.prefs.edit().putInt("key_default_shoton_index",defaultIndex-1).commit();
					}
					// Refreshes the grid so the remaining rows rebind at their new positions.
					notifyDataSetChanged();
				}
			}
		});
		if(shotOn.getKEY_LOGO_INDEX()!=-1)
		{
			// Same logo choice as the card list: the icon index, else a valid image file, else
			// icon 0.
			Glide.with(context).load(MyApplication.getIconResAt(gridViewItems.get(position).getKEY_LOGO_INDEX())).into(holder.imgShotOnLogo);
		}
		else if(PathUtils.isValidFile(shotOn.getKEY_LOGO_IMAGE_PATH()))
		{
			Glide.with(context).load(shotOn.getKEY_LOGO_IMAGE_PATH()).into(holder.imgShotOnLogo);
		}else{
			Glide.with(context).load(MyApplication.getIconResAt(0)).into(holder.imgShotOnLogo);
		}
		return convertView;
	}

	static class ViewHolder 
	{
		private LinearLayout viewDeleteShotOn;
		private ImageView imgShotOnLogo;
		private TextView txtShotOnName;
	}
}
