package com.draritro.shotonlogofree.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a FeaturedRecyclerView: the first item is the big, featured one and the others are
 * small. Each item is sized through onBigItemResize or onSmallItemResize as it is bound, with
 * phase 1 for the big item and 0 for a small one.
 */
public abstract class FeaturedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getFeaturedItemsCount();

    public abstract VH onCreateFeaturedViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindFeaturedViewHolder(VH holder, int position);

    public abstract void onBigItemResize(VH holder, int position, float phase);

    public abstract void onSmallItemResize(VH holder, int position, float phase);

    @Override
    public int getItemCount() {
        return getFeaturedItemsCount();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateFeaturedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindFeaturedViewHolder(holder, position);
        if (position == 0) {
            onBigItemResize(holder, position, 1f);
        } else {
            onSmallItemResize(holder, position, 0f);
        }
    }
}
