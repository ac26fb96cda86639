package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.draritro.shotonlogofree.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the whole ShotOn list as a single JSON string in the shared preferences under FAVORITES.
 */
public class ManageShotOn {
    public static final String FAVORITES = "Product_Favorite";

    public ManageShotOn() {
        super();
    }

    // These methods maintain the ShotOn list stored as JSON in the preferences.
    public void saveShotOns(Context context, List<ShotOn> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings=MyApplication.prefs;
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously, so the list is on disk before a following read.
        editor.commit();
    }

    public void addShotOn(Context context, ShotOn favorite) {
        List<ShotOn> favorites = getListOfShotOn(context);
        // A missing preference key gives null, which is treated as an empty list.
        if (favorites == null)
            favorites = new ArrayList<ShotOn>();
        favorites.add(favorite);
        saveShotOns(context, favorites);
    }

    public void updateShotOn(Context context, ShotOn favorite,int Index) {
        List<ShotOn> favorites = getListOfShotOn(context);
        if (favorites == null)
            favorites = new ArrayList<ShotOn>();
        // Index counts from the end of the list: with 5 items, Index 0 replaces element 4 and
        // Index 4 replaces element 0.
        favorites.set(favorites.size()-(Index+1),favorite);
        saveShotOns(context, favorites);
    }

    public void removeShotOn(Context context, ShotOn product) {
        ArrayList<ShotOn> favorites = getListOfShotOn(context);
        if (favorites != null) {
            // Removal relies on equals, so it removes the first stored entry whose id matches.
            favorites.remove(product);
            saveShotOns(context, favorites);
        }
    }

    public ArrayList<ShotOn> getListOfShotOn(Context context) {
        List<ShotOn> shotons;

        SharedPreferences settings;

        settings=MyApplication.prefs;
        // Returns null rather than an empty list when nothing has been saved yet; callers must
        // check for it.
        if (settings.contains(FAVORITES)) {

            String jsonFavorites;
            jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            ShotOn[] favoriteItems = (ShotOn[]) gson.fromJson(jsonFavorites,
                    ShotOn[].class);

            shotons = Arrays.asList(favoriteItems);
            // Copied into an ArrayList because Arrays.asList gives a fixed-size list that cannot
            // be added to or removed from.
            shotons = new ArrayList<ShotOn>(shotons);
        } else
            return null;

        return (ArrayList<ShotOn>) shotons;
    }
}
