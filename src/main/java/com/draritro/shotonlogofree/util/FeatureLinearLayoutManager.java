package com.draritro.shotonlogofree.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the featured list out from top to bottom.
 */
public class FeatureLinearLayoutManager extends LinearLayoutManager {

    public FeatureLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
