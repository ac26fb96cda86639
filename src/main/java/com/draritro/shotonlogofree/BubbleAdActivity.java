/*
 * Shows a pop-up promoting one of three apps picked at random. onCreate draws index, fills the
 * title, subtitle and icon from the arrays at that index, and registers itself as the click
 * listener. onClick then either closes the activity or passes the package name at the same index
 * to AdConfig.openMarketPage.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class BubbleAdActivity extends Activity implements View.OnClickListener {


    private int index=0;

    /**
     * Parallel to the three arrays below: entry i of each describes one app, so edits must keep
     * all four aligned and equally long, or an index drawn here runs past a shorter array.
     */
    private String[] packageNames = new String[]{
            "com.light.bubblee",
            "com.light.paidappssales",
            "com.draritro.knobbyfree"
    };

    private String[] headings = new String[]{
            "Bubbles Charging Animations",
            "Paid Apps Free",
            "Knobby Free"
    };
    private String[] descriptions=new String[]{
            "Try free app for cool charging animations",
            "Get daily updates for free app sales and offers.",
            "Dashing unique way to control volumes"
    };
    private int[] appIcons=new int[]{
            R.drawable.bubble_icon,
            R.drawable.appsales_icon,
            R.drawable.knobby_icon
    };

    private TextView txtAdTitle,txtAdSubTitle;
    private ImageView imgAppIconAd,imgDownloadNowAd;
    private TextView txtClose;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtClose:
                finish();
                break;
            case R.id.imgAppIconAd:
            case R.id.imgDownloadNowAd:
                AdConfig.openMarketPage(this.packageNames[this.index], this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because the platform rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bubblee_popup);
        // nextInt(3) yields 0, 1 or 2; for example 1 picks the second heading, description, icon
        // and package name.
        this.index = new Random().nextInt(packageNames.length);
        txtAdTitle = findViewById(R.id.txtAdTitle);
        txtAdTitle.setText(this.headings[this.index]);

        txtAdSubTitle = findViewById(R.id.txtAdSubTitle);
        txtAdSubTitle.setText(this.descriptions[this.index]);

        imgAppIconAd = findViewById(R.id.imgAppIconAd);
        imgAppIconAd.setImageResource(appIcons[this.index]);
        imgAppIconAd.setOnClickListener(this);

        txtClose = findViewById(R.id.txtClose);
        txtClose.setOnClickListener(this);

        imgDownloadNowAd = findViewById(R.id.imgDownloadNowAd);
        imgDownloadNowAd.setOnClickListener(this);
    }
}
