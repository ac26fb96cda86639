/*
 * Binds a list of ShotOn presets to cards in a FeaturedRecyclerAdapter. Each bind picks one of
 * five drawable backgrounds at random, loads the preset's logo with Glide, and fills the heading,
 * title and subtitle texts. Tapping a heading opens ImageHandlerActivity with the card's position.
 * The last two cards instead share the app or open the store page, and they show fixed strings
 * rather than the preset's titles. Both resize callbacks only reset the heading to full opacity.
 */
package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.draritro.shotonlogofree.AdConfig;
import com.draritro.shotonlogofree.AppUtils;
import com.draritro.shotonlogofree.ImageHandlerActivity;
import com.draritro.shotonlogofree.MyApplication;
import com.draritro.shotonlogofree.PathUtils;
import com.draritro.shotonlogofree.R;
import com.draritro.shotonlogofree.util.FeaturedRecyclerAdapter;

import java.util.List;
import java.util.Random;

public class CustomRecyclerViewAdapter extends FeaturedRecyclerAdapter<CustomRecyclerViewAdapter.CustomRecyclerViewHolder> {
	private List<ShotOn> dataList;
	private Context context;
	/**
	 * Drawable ids are filled in by the constructor. The array length bounds the random pick, so
	 * adding a background means growing the array and assigning the new slot.
	 */
	private int images[] = new int[5];

	public CustomRecyclerViewAdapter(Context context,List<ShotOn> dataList) {
		this.dataList = dataList;
		this.context=context;
		images[0] = R.drawable.image_one;
		images[1] = R.drawable.image_three;
		images[2] = R.drawable.image_two;
		images[3] = R.drawable.image_four;
		images[4] = R.drawable.image_five;
	}

	private int getRandomBackground() {
		Random rand = new Random();
		// nextInt(5) returns 0 to 4, so each card gets one of the five backgrounds, picked again
		// on every rebind rather than fixed per position.
		int n = rand.nextInt(images.length);
		return images[n];
	}

	public static class CustomRecyclerViewHolder extends RecyclerView.ViewHolder {

		ImageView ivBackground;
		TextView tvHeading;
		ImageView imgWaterMark;
		TextView txtTitle;
		TextView txtSubTitle;
		public CustomRecyclerViewHolder(View itemView) {
			super(itemView);
			ivBackground = itemView.findViewById(R.id.iv_background);
			tvHeading = itemView.findViewById(R.id.tv_heading);
			imgWaterMark =itemView.findViewById(R.id.imgWaterMark);
			txtTitle=itemView.findViewById(R.id.txtTitle);
			txtSubTitle=itemView.findViewById(R.id.txtSubTitle);
		}
	}
	@Override
	public int getFeaturedItemsCount() {
		return dataList.size();
	}

	@Override
	public void onBindFeaturedViewHolder(CustomRecyclerViewHolder holder, final int position) {

		Glide.with(context).load(getRandomBackground()).into(holder.ivBackground);
		final ShotOn shotOnModel=dataList.get(position);

		// A logo index of -1 means the preset uses a picked image file. If that path is not a
		// valid file, the card falls back to the icon at index 0.
		if(shotOnModel.getKEY_LOGO_INDEX()!=-1) {
			Glide.with(context).load(MyApplication.getIconResAt(shotOnModel.getKEY_LOGO_INDEX())).into(holder.imgWaterMark);
		}
		else if(PathUtils.isValidFile(shotOnModel.getKEY_LOGO_IMAGE_PATH())) {
			Glide.with(context).load(shotOnModel.getKEY_LOGO_IMAGE_PATH()).into(holder.imgWaterMark);
		}else{
			Glide.with(context).load(MyApplication.getIconResAt(0)).into(holder.imgWaterMark);
		}
		holder.tvHeading.setText(shotOnModel.getKEY_SHOTON_NAME());
		holder.tvHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The last two cards act as share and rate entries
				if(position==dataList.size()-1)
				{
					AdConfig.shareApp(MyApplication.mainActivity);
				}else if(position==dataList.size()-2)
				{
					AppUtils.openPlayStore(MyApplication.mainActivity);
				}else {
					Intent intent = new Intent(context, ImageHandlerActivity.class);
					Bundle extras = new Bundle();
					// The adapter position is sent under key_selected_index; with 7 cards, only
					// positions 0 to 4 reach this branch.
					extras.putInt("key_selected_index", position);
					intent.putExtras(extras);
					context.startActivity(intent);
				}
			}
		});

		holder.txtSubTitle.setText(shotOnModel.getKEY_TEXT_SUBTITLE());
		holder.txtTitle.setText(shotOnModel.getKEY_TEXT_TITLE());

		// These run after the preset's own title and subtitle were set, so they win on the last
		// two cards; with 7 items, position 6 gets the share text and position 5 the rate text.
		if(position==dataList.size()-1) {
			holder.txtSubTitle.setText(context.getString(R.string.app_name));
			holder.txtTitle.setText(context.getString(R.string.txt_Sharedesc));
		}
		if(position==dataList.size()-2) {
			holder.txtSubTitle.setText(context.getString(R.string.app_name));
			holder.txtTitle.setText(context.getString(R.string.txt_RateUs));
		}
	}

	@Override
	public void onBigItemResize(CustomRecyclerViewHolder holder, int position, float phase) {
		if (position == dataList.size()) {

		} else {

		}
		// The heading is forced to full opacity whatever the phase value is.
		holder.tvHeading.setAlpha(1.0f);
	}

	@Override
	public void onSmallItemResize(CustomRecyclerViewHolder holder, int position, float phase) {
		if (position == dataList.size()) {
		} else {

		}
		holder.tvHeading.setAlpha(1.0f);
	}

	@Override
	public CustomRecyclerViewHolder onCreateFeaturedViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false so that the RecyclerView adds the item view to the
		// parent itself.
		return new CustomRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_reycler_view_layout, parent, false));
	}
}
