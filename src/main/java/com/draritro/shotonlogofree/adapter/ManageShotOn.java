/*
 * Stores the whole list of ShotOn presets as one Gson JSON array under a single key in the shared
 * preferences held by MyApplication. Each add, update or remove reads the full list, changes it in
 * memory and writes it back with a synchronous commit, so no state is kept between calls. The
 * Context parameters are not used for storage.
 */
package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.draritro.shotonlogofree.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManageShotOn {
    public static final String FAVORITES = "Product_Favorite";

    public ManageShotOn() {
        super();
    }

    // These methods maintain the ShotOn list stored as JSON in the preferences.
    public void saveShotOns(Context context, List<ShotOn> shotOns) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings=MyApplication.prefs;
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonShotOns = gson.toJson(shotOns);

        editor.putString(FAVORITES, jsonShotOns);

        editor.commit();
    }

    public void addShotOn(Context context, ShotOn shotOn) {
        // A null result means the key was never written, so the first add starts a new list.
        List<ShotOn> shotOns = getListOfShotOn(context);
        if (shotOns == null)
            shotOns = new ArrayList<ShotOn>();
        shotOns.add(shotOn);
        saveShotOns(context, shotOns);
    }

    public void updateShotOn(Context context, ShotOn shotOn,int index) {
        List<ShotOn> shotOns = getListOfShotOn(context);
        if (shotOns == null)
            shotOns = new ArrayList<ShotOn>();
        // index counts from the end of the list: with 5 items, index 0 replaces element 4 and
        // index 4 replaces element 0.
        shotOns.set(shotOns.size()-(index+1),shotOn);
        saveShotOns(context, shotOns);
    }

    public void removeShotOn(Context context, ShotOn shotOn) {
        ArrayList<ShotOn> shotOns = getListOfShotOn(context);
        if (shotOns != null) {
            // remove matches through ShotOn.equals, which compares ids only, so the stored preset
            // with the same id is dropped even if its other fields differ.
            shotOns.remove(shotOn);
            saveShotOns(context, shotOns);
        }
    }

    public ArrayList<ShotOn> getListOfShotOn(Context context) {
        List<ShotOn> shotons;

        SharedPreferences settings;

        settings=MyApplication.prefs;
        if (settings.contains(FAVORITES)) {

            String jsonShotOns;
            jsonShotOns = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            ShotOn[] shotOnArray = gson.fromJson(jsonShotOns,
                    ShotOn[].class);

            shotons = Arrays.asList(shotOnArray);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that
            // callers can add to and remove from.
            shotons = new ArrayList<ShotOn>(shotons);
        } else
            return null;

        return (ArrayList<ShotOn>) shotons;
    }
}
