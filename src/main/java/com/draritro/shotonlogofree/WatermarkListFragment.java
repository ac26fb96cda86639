/*
 * Shows the stored watermark presets in a featured recycler view, with a create-new entry first
 * and rate and share entries last. A banner ad is added unless AdConfig.isRewardUnlocked reports
 * true. loadShotOnList rebuilds the shared shotOnList field, and both onCreateView and onResume
 * wrap it in a fresh adapter, so the list is reloaded on every resume. The ad view is kept in a
 * field so onDestroy can release it.
 */
package com.draritro.shotonlogofree;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draritro.shotonlogofree.adapter.CustomRecyclerViewAdapter;
import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;
import com.draritro.shotonlogofree.util.FeatureLinearLayoutManager;
import com.draritro.shotonlogofree.util.FeaturedRecyclerView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatermarkListFragment extends Fragment {

    private View rootView;
    FeaturedRecyclerView recyclerView;

    List<ShotOn> shotOnList = new ArrayList<ShotOn>();
    private AdView adView;

    private void loadShotOnList()
    {
        ManageShotOn manageShotOn = new ManageShotOn();
        // shotOnList is reassigned, not appended to, on each call, so the synthetic entries below
        // are added once per rebuild.
        shotOnList = manageShotOn.getListOfShotOn(MyApplication.appContext);
        ShotOn newShotOn =  new ShotOn("New",0);
        newShotOn.setKEY_SHOTON_NAME("Create New ShotOn");
        newShotOn.setKEY_LOGO_INDEX(3);
            shotOnList.add(newShotOn);
            // Example: stored [A, B] becomes [A, B, New] and then [New, B, A]. RATE US and SHARE
            // are added after the reversal, giving [New, B, A, RATE US, SHARE].
            Collections.reverse(shotOnList);

          ShotOn rateus = new ShotOn("RATE US",0);
        rateus.setKEY_SHOTON_NAME("RATE US");
        rateus.setKEY_LOGO_INDEX(3);
        shotOnList.add(rateus);

        ShotOn shareApp = new ShotOn("SHARE",0);
        shareApp.setKEY_SHOTON_NAME("SHARE");
        shareApp.setKEY_LOGO_INDEX(3);
        shotOnList.add(shareApp);
    }

    private void loadAdBanner(View myFragmentView, Context myFragmentContext) {

        // The banner is kept in the adView field so onDestroy can release it; when no banner is
        // loaded the field stays null.
        adView = new AdView(myFragmentContext, getString(R.string.fb_ad_banner_ad), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = myFragmentView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.watermark_new_list, container, false);

        loadShotOnList();
        recyclerView = rootView.findViewById(R.id.featured_recycler_view);
        FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        CustomRecyclerViewAdapter adapter = new CustomRecyclerViewAdapter(getActivity(), shotOnList);
        recyclerView.setAdapter(adapter);
        // The reward check runs once per view creation, so a banner already shown stays until the
        // view is rebuilt.
        if (!AdConfig.isRewardUnlocked())
            loadAdBanner(rootView, getActivity());


        return rootView;
    }

    @Override
    public void onDestroy() {
        // adView is null when loadAdBanner never ran, so destroy is called only for a banner that
        // was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {

        // This also runs right after onCreateView on first display, so the list and adapter are
        // built twice then. Later resumes show whatever the stored presets hold at that moment.
        loadShotOnList();
        recyclerView = rootView.findViewById(R.id.featured_recycler_view);
        FeatureLinearLayoutManager layoutManager = new FeatureLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        CustomRecyclerViewAdapter adapter = new CustomRecyclerViewAdapter(getActivity(), shotOnList);
        recyclerView.setAdapter(adapter);
        super.onResume();
    }


}
