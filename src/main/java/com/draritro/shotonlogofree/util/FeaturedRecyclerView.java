package com.draritro.shotonlogofree.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of presets on the main screen; a FeaturedRecyclerAdapter feeds it.
 */
public class FeaturedRecyclerView extends RecyclerView {

    public FeaturedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
