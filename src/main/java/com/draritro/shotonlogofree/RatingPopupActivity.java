/*
 * Shows a rating dialog without a title bar, and resets the stored launch_count to 0 both when it
 * opens and when it is closed. Any change to the rating bar sets isRateclicked and finishes the
 * activity; ratings above 2 made by touch first call AdConfig.showRatingPopup.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

public class RatingPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_popup);
        // commit writes synchronously, so the reset is stored before the dialog can be used.
        MyApplication.prefs.edit().putLong("launch_count", 0L).commit();
        findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.prefs.edit().putLong("launch_count", 0L).commit();
                RatingPopupActivity.this.finish();
            }
        });
        ((RatingBar) findViewById(R.id.ratingbar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromTouch) {
                MyApplication.prefs.edit().putBoolean("isRateclicked", true).commit();
                if (fromTouch && rating > 2) {
                    AdConfig.showRatingPopup(RatingPopupActivity.this);
                }

                RatingPopupActivity.this.finish();
            }
        });
    }
}
