/*
 * Unlocks the app's paid features through a separate redeemer app. The constructor records which
 * of two redeemer packages are installed. launchClaimActivity starts that package's claim screen
 * with this app's package name under request code 1138, and the host Activity must pass the
 * outcome to onClaimResult. A claim code received there is compared with one saved in
 * MyApplication.prefs to set the unlock_rewarded flag. The first code ever saved also triggers
 * showUnlockDialog, a timed list of what is being unlocked.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class PromoRedeemer {

    /**
     * Both flags are set once in the constructor and are not refreshed if packages change later.
     */
    private boolean isProInstalled = false;
    private boolean isFreeInstalled = false;
    private Activity activity;
    private PackageManager packageManager;
    /**
     * showUnlockDialog shows one of these per timer tick, and their count also sets the timer's
     * duration.
     */
    public static final String[] unlockMessages = new String[]{
            "Removing Ads",
            "Unlocking color options",
            "Unlocking font options",
            "Unlocking settings"
    };
    /**
     * The tick counter is static, so every open dialog's timer shares it; it is reset to 0 each
     * time a dialog starts.
     */
    static  int unlockStep;
    public PromoRedeemer(Activity activity){
        this.activity = activity;
        packageManager = activity.getPackageManager();
        isFreeInstalled = isPackageInstalled("com.example.redeemerfree");
        isProInstalled = isPackageInstalled("com.example.RedeemerPro");
    }

    public PackageManager getPackageManager() {
        return packageManager;
    }



    /**
     * Asks PackageManager for the package info with no flags; a NameNotFoundException means the
     * package is absent.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with a vertical LinearLayout as its body. The
     * timer below appends one TextView to that layout per tick, so the list grows while the dialog
     * is open. The Done button only dismisses it.
     */
    private void showUnlockDialog() {

        AlertDialog.Builder alertDialog  = new AlertDialog.Builder(activity);

        final LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CLIP_VERTICAL);
        linearLayout.setPadding(30,30,30,30);



        TextView textView = new TextView(activity);
        textView.setText("Redeemer promo code claim");
        textView.setPadding(40,40,40,40);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(20f);

        TextView aboutUsTextView = new TextView(activity);
        aboutUsTextView.setText("Unlocking Features..");
        aboutUsTextView.setAllCaps(true);
        aboutUsTextView.setTextSize(16);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.bottomMargin = 5;
        linearLayout.addView(aboutUsTextView, layoutParams1);

        alertDialog.setView(linearLayout);
        alertDialog.setCustomTitle(textView);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = alertDialog.create();


        try {
            dialog.show();

            unlockStep = 0;
            // With four messages this runs for (4 + 1) × 1000 = 5000 ms, ticking each second: one
            // tick per message plus one for the closing text.
            new CountDownTimer((PromoRedeemer.unlockMessages.length+1) * 1000, 1000) {

                public void onFinish() {

                }

                @Override
                public void onTick(long tick) {

                    // Once every message has been shown, unlockStep equals the array length, and
                    // the closing text is appended instead of indexing the array.
                    if(unlockStep == PromoRedeemer.unlockMessages.length ){
                        TextView textView = new TextView(activity);
                        textView.setTextSize(14);
                        textView.setText("\n\n"+ activity.getString(R.string.app_name) + " is unlocked now !!\n\n\nIf you like the app, please review and rate it on playstore.\n\nThank you, Enjoy !!");
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.addView(textView, layoutParams2);
                    }else  {
                        TextView textView = new TextView(activity);
                        textView.setTextSize(14);
                        textView.setText("$  " + PromoRedeemer.unlockMessages[unlockStep]);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.addView(textView, layoutParams2);

                    }
                    unlockStep++;

                }
            }.start();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void launchClaimActivity(){
        Intent intent = new Intent();
        intent.putExtra("packageName",activity.getPackageName());
        // The Pro check runs after the free one, so with both installed the Pro claim screen is
        // the target.
        if(isFreeInstalled){
            intent.setAction("com.example.redeemerfree.claimcheck.ClaimCheckActivity");
            intent.setPackage("com.example.redeemerfree");
        }
        if(isProInstalled){
            intent.setAction("com.example.RedeemerPro.claimcheck.ClaimCheckActivity");
            intent.setPackage("com.example.RedeemerPro");
        }
        // Starting only when some activity resolves avoids ActivityNotFoundException. The answer
        // returns to the Activity's onActivityResult under request code 1138.
        if (intent.resolveActivity(getPackageManager()) != null) {
            activity.startActivityForResult(intent,1138);
        }
    }

    /**
     * Acts only on request code 1138 and ignores responseCode. An empty claim code changes
     * nothing.
     */
    public void onClaimResult(int requestCode, int responseCode, Intent data){
        if(requestCode == 1138){
            String claimcode = data.getStringExtra("claimcode");
            if(claimcode.length() > 0){
                String storedClaim = MyApplication.prefs.getString("claimcode","");
                if(storedClaim.length() > 0 ){
                    // Codes match ignoring case, so a saved ABC12 accepts abc12, while any other
                    // code clears unlock_rewarded.
                    if(!storedClaim.equalsIgnoreCase(claimcode)){
                        MyApplication.prefs.edit().putBoolean("unlock_rewarded",false).commit();
                    }else{
                        MyApplication.prefs.edit().putBoolean("unlock_rewarded",true).commit();
                    }
                }else{
                    // On the first claim the dialog starts, and the code is then saved, so later
                    // claims must match it; commit writes synchronously.
                    showUnlockDialog();
                    MyApplication.prefs.edit().putString("claimcode",claimcode).commit();
                    MyApplication.prefs.edit().putBoolean("unlock_rewarded",true).commit();
                }
            }

        }
    }
}
