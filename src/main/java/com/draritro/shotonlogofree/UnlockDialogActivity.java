/*
 * Offers three ways to unlock from one dialog-style screen: open the paid app's market page, share
 * a store link as plain text, or watch a rewarded video. Tapping share records "sharedonwatsap",
 * and a fully watched video records "rewarded" through the listener. onResume reads these flags
 * each time the screen comes to the front, hides the options already done and, once both are set,
 * records the unlock. The video path depends on two fields shared by the click handler and the
 * listener, so whichever comes second, the tap or the ad becoming ready, shows the video.
 */
package com.draritro.shotonlogofree;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Dialog-style screen offering three ways to unlock: buy the paid app, share it, or watch a
 * rewarded video. Sharing and watching together set "unlock_rewarded".
 */
public class UnlockDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only when a ready event matches placementId and the SDK confirms readiness; cleared by
     * every finish state, so after one viewing the next tap waits for a fresh ready event.
     */
    private boolean adReady = false;
    /**
     * Remembers that the user tapped the video card, so a ready event that arrives later shows the
     * video without a second tap.
     */
    private boolean adRequested = false;
    private CardView shareCard;
    private CardView watchAdCard;
    private ProgressDialog progressDialog;
    /**
     * Compared without regard to case against the placement names in listener callbacks, so events
     * for other placements are ignored.
     */
    public String placementId = "rewardedVideo";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewShareToWhatsapp:
                // When the package is installed the intent is pinned to it with setPackage;
                // otherwise any app handling SEND with text/plain can take it.
                if (isAppInstalled("com.whatsapp")) {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction("android.intent.action.SEND");
                    whatsappIntent.putExtra("android.intent.extra.TEXT", "Try this awesome app, its free and superb: \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.TEXT", "Try this awesome app, its free and superb: \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                // Recorded as soon as the share screen is launched; commit writes at once, so
                // onResume sees the flag when the user returns and hides this card.
                MyApplication.prefs.edit().putBoolean("sharedonwatsap", true).commit();
                return;
            case R.id.viewWatchAd:
                // The progress dialog opens before readiness is checked; onUnityAdsReady or
                // onUnityAdsError dismisses it.
                progressDialog.setMessage("Loading Video...");
                progressDialog.show();
                this.adRequested = true;
                // If the placement is not ready yet, nothing more happens here; onUnityAdsReady
                // shows the video later because adRequested is now true.
                if (this.adReady) {
                    UnityAds.show(this, this.placementId);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, since
        // window features cannot be added once content is set.
        requestWindowFeature(1);
        setContentView(R.layout.activity_unlock_dialog);
        ((LinearLayout) findViewById(R.id.viewBuyNow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.openMarketPage("com.draritro.shoton", UnlockDialogActivity.this);
            }
        });
        // Created in onCreate because onClick and the listener callbacks use it without a null
        // check.
        progressDialog = new ProgressDialog(UnlockDialogActivity.this);
        ((TextView) findViewById(R.id.txtClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnlockDialogActivity.this.finish();
            }
        });
        this.shareCard = (CardView) findViewById(R.id.viewShareToWhatsapp);
        this.shareCard.setOnClickListener(this);
        this.watchAdCard = (CardView) findViewById(R.id.viewWatchAd);
        this.watchAdCard.setOnClickListener(this);
        // adReady stays false until onUnityAdsReady runs.
        UnityAds.addListener(new RewardedAdsListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return, for example after the share app or the
        // video closes, so flags written elsewhere take effect here.
        if (MyApplication.prefs.getBoolean("rewarded", false)) {
            this.watchAdCard.setVisibility(View.GONE);
        }
        if (MyApplication.prefs.getBoolean("sharedonwatsap", false)) {
            this.shareCard.setVisibility(View.GONE);
        }
        // Both flags are required; with "rewarded" true and "sharedonwatsap" false, only the share
        // card stays visible and nothing is unlocked.
        if (MyApplication.prefs.getBoolean("rewarded", false) && MyApplication.prefs.getBoolean("sharedonwatsap", false)) {
            // Written before the dialog is built, so the unlock persists even if the dialog is
            // dismissed without pressing its button.
            MyApplication.prefs.edit().putBoolean("unlock_rewarded", true).commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("App is unlocked, all options are unlocked.\n\nYou can use all options now.\n\nThank you.");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UnlockDialogActivity.this.finish();
                }
            });
            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
        }
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // The returned info is unused; only whether the lookup throws NameNotFoundException
            // decides the result.
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private class RewardedAdsListener implements IUnityAdsListener {
        private RewardedAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String placement) {
            // A ready event for a different placement, or one the SDK no longer reports as ready,
            // changes nothing.
            if (placement.equalsIgnoreCase(UnlockDialogActivity.this.placementId) && UnityAds.isReady(UnlockDialogActivity.this.placementId)) {
                UnlockDialogActivity.this.adReady = true;
                if (UnlockDialogActivity.this.progressDialog.isShowing()) {
                    UnlockDialogActivity.this.progressDialog.dismiss();
                }
                // Without an earlier tap the video waits; the user's tap on the card shows it
                // directly because adReady is now true.
                if (UnlockDialogActivity.this.adRequested) {
                    UnityAds.show(UnlockDialogActivity.this, UnlockDialogActivity.this.placementId);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String placement) {
        }

        @Override
        public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
            // Only COMPLETED grants "rewarded"; SKIPPED and ERROR just reset both fields, so a
            // skipped video leaves the card visible and a new tap waits for readiness.
            if (placement.equalsIgnoreCase(UnlockDialogActivity.this.placementId)) {
                if (result == UnityAds.FinishState.COMPLETED) {
                    UnlockDialogActivity.this.adRequested = false;
                    UnlockDialogActivity.this.adReady = false;
                    MyApplication.prefs.edit().putBoolean("rewarded", true).commit();
                } else if (result == UnityAds.FinishState.SKIPPED) {
                    UnlockDialogActivity.this.adRequested = false;
                    UnlockDialogActivity.this.adReady = false;
                } else if (result == UnityAds.FinishState.ERROR) {
                    UnlockDialogActivity.this.adRequested = false;
                    UnlockDialogActivity.this.adReady = false;
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            if (UnlockDialogActivity.this.progressDialog.isShowing()) {
                UnlockDialogActivity.this.progressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(UnlockDialogActivity.this);
            builder.setTitle(UnlockDialogActivity.this.getString(R.string.app_name));
            builder.setMessage("No rewarded video available right now.\n\nPlease try again after some time.\n\nThank you.");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UnlockDialogActivity.this.finish();
                }
            });
            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
        }
    }


}
