/*
 * Drives the app's main screen: it seeds the saved watermark presets on first start, hosts a
 * navigation drawer whose header animates random logos and fonts, swaps content fragments, and
 * handles Play Billing purchases that set the shared "unlock_rewarded" preference. onCreate fixes
 * the order: presets are written before the first fragment is shown, the drawer and header views
 * are wired before the logo timer can run, and billing setup and the ad load come last. A single
 * Handler and Runnable pair drives the header animation, started by opening the drawer and stopped
 * by closing it or by onPause. Picker results come back through onActivityResult, which stores a
 * camera folder path or copies chosen logo files off the main thread with AddLogosTask.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.draritro.shotonlogofree.adapter.GridViewItem;
import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Also acts as the NavigationView listener, so drawer item clicks arrive in
 * onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

   private DrawerLayout drawerLayout;
   private NavigationView navigationView;
   private TextView txtTitle;
   private TextView txtSubTitle;
   private ImageView imgLogo;

   /**
    * Last typeface built by the header animation, applied to both header text views.
    */
   private Typeface tf;

   private InterstitialAd interstitialAd;
    /**
     * The Handler is created in onCreate on the main thread, so the posted runnable runs on the UI
     * thread and may touch views directly.
     */
    private Handler handler;
    /**
     * Self-rescheduling header animation; created in onCreate and used by scheduleChangeLogo, the
     * drawer toggle and onPause.
     */
    private Runnable runnable;

    /**
     * Source of the random header logos; the runnable indexes it by size, so it must be non-empty
     * before the drawer opens.
     */
    private ArrayList<GridViewItem> gridItem;

    /**
     * Asset path of the font last picked by the header animation; starts as "" and changes only
     * when a non-zero font index is drawn.
     */
    private String currentFontPath;
    private PromoRedeemer promoRedeemer;

    /**
     * Static, so it is shared by every instance; onCreate reloads it from the string array before
     * the runnable can read it.
     */
    private static String[] fontNames;
    /**
     * Stays null until a successful, non-empty product query; the buy dialog's purchase buttons do
     * nothing but dismiss while it is null or empty.
     */
    private List<SkuDetails> skuDetailsList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // setStatusBarColor and setNavigationBarColor exist only from Lollipop on, and the bar
        // colors take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        setContentView(R.layout.activity_main);

        // Runs before any fragment is shown, so the stored list already holds the default presets
        // when the list screen first reads it on a fresh install.
        populateDefaultShotOns();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Built before the runnable is defined, since the runnable's random index depends on
        // gridItem.size().
        gridItem = MyApplication.buildGridItems();

        MainActivity.this.currentFontPath = "";
        handler = new Handler();
        // Publishes this instance through a static field of MyApplication so code outside this
        // class can reach it.
        MyApplication.mainActivity = this;

        promoRedeemer = new PromoRedeemer(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The anonymous subclass hooks the drawer's settle events to start and stop the header
        // animation.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);

                // The first logo change comes 1 second after the drawer settles open; after that
                // the runnable reposts itself every 3 seconds.
                scheduleChangeLogo(1000);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Removing the pending callback ends the 3-second loop; the header then shows the
                // launcher icon again until the next open.
                MainActivity.this.handler.removeCallbacks(MainActivity.this.runnable);
                MainActivity.this.imgLogo.setImageResource(R.mipmap.ic_launcher);
            }
        };

        drawerLayout.addDrawerListener(toggle);
        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        toggle.syncState();

        fontNames = getResources().getStringArray(R.array.arrayFonts);

        // Each run picks a logo and maybe a font, then schedules itself again, so it loops for as
        // long as the drawer stays open.
        runnable = new Runnable() {
            @Override
            public void run() {
                // show a random logo in the drawer header
                int r = new Random().nextInt(gridItem.size());
                MainActivity.this.imgLogo.setImageResource(gridItem.get(r).getBigIcon());

                // choose the font; index 0 keeps the current one
                int fi = new Random().nextInt(fontNames.length);
                if (fi != 0) {
                    MainActivity.this.currentFontPath = "fonts/" + fontNames[fi] + ".ttf";
                    tf = Typeface.createFromAsset(MainActivity.this.getAssets(), MainActivity.this.currentFontPath);
                    MainActivity.this.txtTitle.setTypeface(tf);
                    MainActivity.this.txtSubTitle.setTypeface(tf);
                }

                // scheduleChangeLogo clears any pending post first, so at most one animation
                // callback is ever queued.
                scheduleChangeLogo(3000);
            }
        };

        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        View headerView = this.navigationView.getHeaderView(0);
        // The runnable dereferences imgLogo and the two text views; they are assigned here, before
        // the drawer can be opened, so the runnable never sees them null.
        this.imgLogo = headerView.findViewById(R.id.imgLogo);
        this.txtTitle = headerView.findViewById(R.id.txtTitle);
        this.txtSubTitle = headerView.findViewById(R.id.txtSubTitle);
        showFragment(new WatermarkListFragment(), this);

        //.........................Very 1st Start..................
        if (!MyApplication.prefs.getBoolean("introshownn", false)) {
            MyApplication.prefs.edit().putBoolean("introshownn", true).commit();
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

        //..............Alert for Rating
        AppUtils.showRatingIfDue(this);



        // On Android O and later the platform allows a background start only through
        // startForegroundService, and it then requires the service to call startForeground
        // promptly; older versions use a plain startService.
        if(MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                MyApplication.appContext.startForegroundService(new Intent(MyApplication.appContext, ShotOnService.class));

            }else{
                MyApplication.appContext.startService(new Intent(MyApplication.appContext, ShotOnService.class));

            }
        }


        //.....................................
        setupBillingClient();
        // The interstitial is requested only while AdConfig reports the reward as locked.
        if (!AdConfig.isRewardUnlocked()) loadInterstitialAd();
        promoRedeemer.launchClaimActivity();
    }

    /**
     * Assigned in setupBillingClient; every later billing call in this class goes through it.
     */
    private BillingClient billingClient = null;

    /**
     * Receives the result of each purchase flow started from the buy dialog.
     */
    private PurchasesUpdatedListener purchaseListener  = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Each purchase passes through handlePurchase, which acknowledges it and rewrites the
            // unlock flag; the success dialog is shown once, even when several purchases are in
            // the PURCHASED state.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {

                boolean purchased = false;
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }

                if (purchased) {
                    showPurchaseSuccessDialog(billingResult.getResponseCode());
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Nothing to do when the user cancels the purchase flow.

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                restorePurchases();
                if (MyApplication.prefs.getBoolean("unlock_rewarded", false)) {
                    showPurchaseSuccessDialog(billingResult.getResponseCode());
                }
            }
        }
    };

    /**
     * Pending purchases are enabled on the builder before build(); the listener set here is the
     * one that receives every purchase update.
     */
    private void setupBillingClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(purchaseListener);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        connectBillingClient();
    }

    private void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Restore runs before the product query, so the unlock flag is correct even if the
                // product list never arrives.
                if (billingResult.getResponseCode() == 0) { // The BillingClient is ready.
                    restorePurchases();
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    /**
     * Rebuilds the unlock flag from the locally cached owned purchases: it clears the flag, then
     * handlePurchase sets it again for each owned purchase of either product id.
     */
    private void restorePurchases() {
        // Clearing first means a purchase that is no longer owned leaves the flag false; with a
        // null list the flag also stays false.
        MyApplication.prefs.edit().putBoolean("unlock_rewarded", false).commit();
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchasesList = result.getPurchasesList();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                // Only the two product ids queried in querySkuDetails count, and only purchases in
                // the PURCHASED state.
                if ((purchase.getSku().equals("com.example.shotonlogofree.tip") || purchase.getSku().equals("com.example.shotonlogofree.unlock"))
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Requests details for both in-app products; the returned SkuDetails objects are what
     * launchBillingFlow needs.
     */
    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("com.example.shotonlogofree.unlock");
        skuList.add("com.example.shotonlogofree.tip");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                // A failed or empty response leaves any earlier list in place rather than
                // replacing it with null.
                if (billingResult.getResponseCode() == 0
                        && skuDetails != null && !skuDetails.isEmpty())
                {
                    skuDetailsList = skuDetails;
                }
            }
        });
    }
    /**
     * Loads a full-screen ad with the id from string resources; every listener callback is empty
     * except onAdLoaded.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(MainActivity.this, getString(R.string.fb_ad_fullscreen_ad));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Sets the unlock flag from this purchase's state and acknowledges it once when it is
     * purchased but not yet acknowledged. Each call overwrites the flag, so when a list is handled
     * in a loop the last purchase processed decides the final value.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            MyApplication.prefs.edit().putBoolean("unlock_rewarded", true).commit();
            // The acknowledgement result is ignored by the empty listener; an unacknowledged
            // purchase is tried again the next time this runs, for example from restorePurchases
            // on a later launch.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = builder.build();
                AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    }
                };
                billingClient.acknowledgePurchase(params, acknowledgeListener);
            }
        } else {
            // Any state other than PURCHASED, such as pending, clears the flag.
            MyApplication.prefs.edit().putBoolean("unlock_rewarded", false).commit();
        }
   }

   /**
    * Asks the user to restart so the unlocked state takes effect; Restart calls
    * AdConfig.restartApp, while Ok only closes the dialog.
    */
   private void showPurchaseSuccessDialog(int billingResponseCode) {
       AlertDialog.Builder alert = new AlertDialog.Builder(this);
       alert.setTitle("Thank you for the purchase");
       alert.setMessage("App unlocked successfully, Please restart the app.");
       alert.setIcon(R.mipmap.ic_launcher);
       alert.setPositiveButton("Restart", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               AdConfig.restartApp(MainActivity.this);
           }
       });
       alert.setNegativeButton("Ok", null);

       alert.show();


   }

    /**
     * Static, so any Activity with a content_frame view can use it; it goes through the framework
     * FragmentManager, not the support one.
     */
    public static void showFragment(Fragment fragment, Activity activity) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // The tag is the fragment's Class.toString() value, and onActivityResult looks up
        // SettingsFragment with the same expression, so the two must keep the same form.
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().toString()).setTransitionStyle(4099);

        transaction.commit();
    }

    /**
     * Removing before posting keeps a single pending callback, so drawer open events and the
     * runnable's own reposts never stack up.
     */
    private void scheduleChangeLogo(int millis) {
        handler.removeCallbacks(this.runnable);
        handler.postDelayed(this.runnable, millis);
    }

    /**
     * Writes the default preset list only when the stored list is null or empty, so user edits are
     * never overwritten on later launches.
     */
    private void populateDefaultShotOns() {
        ManageShotOn manageShotOn = new ManageShotOn();
        ArrayList<ShotOn> listOfShotOn = manageShotOn.getListOfShotOn(this);
        if (listOfShotOn != null && listOfShotOn.size() > 0) {
            return;
        }
        // first start: seed the list with a default entry and some manufacturer presets
        MyApplication.prefs.edit().putInt("key_unique_id", 2).commit();
        // Every preset below gets the same layout, size, color and font values; they differ only
        // in name, id, logo index and title text.
        ShotOn defaultShotOn = new ShotOn("Default", 1);
        defaultShotOn.setKEY_LOGO_INDEX(0);
        // The logo color comes from the saved preference, falling back to -1 when it is unset.
        defaultShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        defaultShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        defaultShotOn.setKEY_COLOR_SUB_TITLE(-1);
        defaultShotOn.setKEY_COLOR_TITLE(-1);
        defaultShotOn.setKEY_HEADER_POSITION_X(50);
        defaultShotOn.setKEY_HEADER_POSITION_Y(50);
        defaultShotOn.setKEY_PLACE_POSITION(0);
        defaultShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        defaultShotOn.setKEY_PLACE_POSITION_X(50);
        defaultShotOn.setKEY_PLACE_POSITION_Y(50);
        defaultShotOn.setKEY_SIZE_LOGO(5);
        defaultShotOn.setKEY_SIZE_SUBTITLE(20);
        defaultShotOn.setKEY_SIZE_TITLE(30);
        defaultShotOn.setKEY_LOGO_IMAGE_PATH("");
        defaultShotOn.setKEY_SUBHEADER_POSITION_X(50);
        defaultShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        defaultShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        defaultShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        // The default title uses the running device's Build.MANUFACTURER instead of a fixed model
        // name.
        defaultShotOn.setKEY_TEXT_TITLE("Shot On " + Build.MANUFACTURER);
        defaultShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, defaultShotOn);
        // Read-then-increment: this read gets 2 and stores 3, the next preset gets 3 and stores 4,
        // and so on.
        int samsungId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", samsungId + 1).commit();
        ShotOn samsungShotOn = new ShotOn("Samsung", samsungId);
        samsungShotOn.setKEY_LOGO_INDEX(4);
        samsungShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        samsungShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        samsungShotOn.setKEY_COLOR_SUB_TITLE(-1);
        samsungShotOn.setKEY_COLOR_TITLE(-1);
        samsungShotOn.setKEY_HEADER_POSITION_X(50);
        samsungShotOn.setKEY_HEADER_POSITION_Y(50);
        samsungShotOn.setKEY_PLACE_POSITION(0);
        samsungShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        samsungShotOn.setKEY_PLACE_POSITION_X(50);
        samsungShotOn.setKEY_PLACE_POSITION_Y(50);
        samsungShotOn.setKEY_SIZE_LOGO(5);
        samsungShotOn.setKEY_SIZE_SUBTITLE(20);
        samsungShotOn.setKEY_SIZE_TITLE(30);
        samsungShotOn.setKEY_LOGO_IMAGE_PATH("");
        samsungShotOn.setKEY_SUBHEADER_POSITION_X(50);
        samsungShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        samsungShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        samsungShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        samsungShotOn.setKEY_TEXT_TITLE("Shot On Samsung j7");
        samsungShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, samsungShotOn);
        int htcId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", htcId + 1).commit();
        ShotOn htcShotOn = new ShotOn("HTC", htcId);
        htcShotOn.setKEY_LOGO_INDEX(23);
        htcShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        htcShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        htcShotOn.setKEY_COLOR_SUB_TITLE(-1);
        htcShotOn.setKEY_COLOR_TITLE(-1);
        htcShotOn.setKEY_HEADER_POSITION_X(50);
        htcShotOn.setKEY_HEADER_POSITION_Y(50);
        htcShotOn.setKEY_PLACE_POSITION(0);
        htcShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        htcShotOn.setKEY_PLACE_POSITION_X(50);
        htcShotOn.setKEY_PLACE_POSITION_Y(50);
        htcShotOn.setKEY_SIZE_LOGO(5);
        htcShotOn.setKEY_SIZE_SUBTITLE(20);
        htcShotOn.setKEY_SIZE_TITLE(30);
        htcShotOn.setKEY_LOGO_IMAGE_PATH("");
        htcShotOn.setKEY_SUBHEADER_POSITION_X(50);
        htcShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        htcShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        htcShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        htcShotOn.setKEY_TEXT_TITLE("Shot On HTC U11+");
        htcShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, htcShotOn);
        int sonyId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", sonyId + 1).commit();
        ShotOn sonyShotOn = new ShotOn("SONY", sonyId);
        sonyShotOn.setKEY_LOGO_INDEX(38);
        sonyShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        sonyShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        sonyShotOn.setKEY_COLOR_SUB_TITLE(-1);
        sonyShotOn.setKEY_COLOR_TITLE(-1);
        sonyShotOn.setKEY_HEADER_POSITION_X(50);
        sonyShotOn.setKEY_HEADER_POSITION_Y(50);
        sonyShotOn.setKEY_PLACE_POSITION(0);
        sonyShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        sonyShotOn.setKEY_PLACE_POSITION_X(50);
        sonyShotOn.setKEY_PLACE_POSITION_Y(50);
        sonyShotOn.setKEY_SIZE_LOGO(5);
        sonyShotOn.setKEY_SIZE_SUBTITLE(20);
        sonyShotOn.setKEY_SIZE_TITLE(30);
        sonyShotOn.setKEY_LOGO_IMAGE_PATH("");
        sonyShotOn.setKEY_SUBHEADER_POSITION_X(50);
        sonyShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        sonyShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        sonyShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        sonyShotOn.setKEY_TEXT_TITLE("Shot On Xperia z5");
        sonyShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, sonyShotOn);
        int blackberryId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", blackberryId + 1).commit();
        ShotOn blackberryShotOn = new ShotOn("Blackberry", blackberryId);
        blackberryShotOn.setKEY_LOGO_INDEX(13);
        blackberryShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        blackberryShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        blackberryShotOn.setKEY_COLOR_SUB_TITLE(-1);
        blackberryShotOn.setKEY_COLOR_TITLE(-1);
        blackberryShotOn.setKEY_HEADER_POSITION_X(50);
        blackberryShotOn.setKEY_HEADER_POSITION_Y(50);
        blackberryShotOn.setKEY_PLACE_POSITION(0);
        blackberryShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        blackberryShotOn.setKEY_PLACE_POSITION_X(50);
        blackberryShotOn.setKEY_PLACE_POSITION_Y(50);
        blackberryShotOn.setKEY_SIZE_LOGO(5);
        blackberryShotOn.setKEY_LOGO_IMAGE_PATH("");
        blackberryShotOn.setKEY_SIZE_SUBTITLE(20);
        blackberryShotOn.setKEY_SIZE_TITLE(30);
        blackberryShotOn.setKEY_SUBHEADER_POSITION_X(50);
        blackberryShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        blackberryShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        blackberryShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        blackberryShotOn.setKEY_TEXT_TITLE("Shot On BlackBerry KeyOne");
        blackberryShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, blackberryShotOn);
        int vivoId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", vivoId + 1).commit();
        ShotOn vivoShotOn = new ShotOn("VIVO", vivoId);
        vivoShotOn.setKEY_LOGO_INDEX(39);
        vivoShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        vivoShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        vivoShotOn.setKEY_COLOR_SUB_TITLE(-1);
        vivoShotOn.setKEY_COLOR_TITLE(-1);
        vivoShotOn.setKEY_HEADER_POSITION_X(50);
        vivoShotOn.setKEY_HEADER_POSITION_Y(50);
        vivoShotOn.setKEY_PLACE_POSITION(0);
        vivoShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        vivoShotOn.setKEY_PLACE_POSITION_X(50);
        vivoShotOn.setKEY_PLACE_POSITION_Y(50);
        vivoShotOn.setKEY_SIZE_LOGO(5);
        vivoShotOn.setKEY_LOGO_IMAGE_PATH("");
        vivoShotOn.setKEY_SIZE_SUBTITLE(20);
        vivoShotOn.setKEY_SIZE_TITLE(30);
        vivoShotOn.setKEY_SUBHEADER_POSITION_X(50);
        vivoShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        vivoShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        vivoShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        vivoShotOn.setKEY_TEXT_TITLE("Shot On Vivo V5 Perfect Selfie");
        vivoShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, vivoShotOn);
        int lenovoId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", lenovoId + 1).commit();
        ShotOn lenovoShotOn = new ShotOn("Lenovo", lenovoId);
        lenovoShotOn.setKEY_LOGO_INDEX(27);
        lenovoShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        lenovoShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        lenovoShotOn.setKEY_COLOR_SUB_TITLE(-1);
        lenovoShotOn.setKEY_COLOR_TITLE(-1);
        lenovoShotOn.setKEY_HEADER_POSITION_X(50);
        lenovoShotOn.setKEY_HEADER_POSITION_Y(50);
        lenovoShotOn.setKEY_PLACE_POSITION(0);
        lenovoShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        lenovoShotOn.setKEY_PLACE_POSITION_X(50);
        lenovoShotOn.setKEY_PLACE_POSITION_Y(50);
        lenovoShotOn.setKEY_SIZE_LOGO(5);
        lenovoShotOn.setKEY_SIZE_SUBTITLE(20);
        lenovoShotOn.setKEY_SIZE_TITLE(30);
        lenovoShotOn.setKEY_LOGO_IMAGE_PATH("");
        lenovoShotOn.setKEY_SUBHEADER_POSITION_X(50);
        lenovoShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        lenovoShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        lenovoShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        lenovoShotOn.setKEY_TEXT_TITLE("Shot On Lenovo K8 Note");
        lenovoShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, lenovoShotOn);
        int micromaxId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", micromaxId + 1).commit();
        ShotOn micromaxShotOn = new ShotOn("Micromax", micromaxId);
        micromaxShotOn.setKEY_LOGO_INDEX(29);
        micromaxShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        micromaxShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        micromaxShotOn.setKEY_COLOR_SUB_TITLE(-1);
        micromaxShotOn.setKEY_COLOR_TITLE(-1);
        micromaxShotOn.setKEY_HEADER_POSITION_X(50);
        micromaxShotOn.setKEY_HEADER_POSITION_Y(50);
        micromaxShotOn.setKEY_PLACE_POSITION(0);
        micromaxShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        micromaxShotOn.setKEY_PLACE_POSITION_X(50);
        micromaxShotOn.setKEY_PLACE_POSITION_Y(50);
        micromaxShotOn.setKEY_SIZE_LOGO(5);
        micromaxShotOn.setKEY_SIZE_SUBTITLE(20);
        micromaxShotOn.setKEY_SIZE_TITLE(30);
        micromaxShotOn.setKEY_SUBHEADER_POSITION_X(50);
        micromaxShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        micromaxShotOn.setKEY_LOGO_IMAGE_PATH("");
        micromaxShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        micromaxShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        micromaxShotOn.setKEY_TEXT_TITLE("Shot On Canvas Infinity Pro");
        micromaxShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, micromaxShotOn);
        int nokiaId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", nokiaId + 1).commit();
        ShotOn nokiaShotOn = new ShotOn("NOKIA", nokiaId);
        nokiaShotOn.setKEY_LOGO_INDEX(33);
        nokiaShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        nokiaShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        nokiaShotOn.setKEY_COLOR_SUB_TITLE(-1);
        nokiaShotOn.setKEY_COLOR_TITLE(-1);
        nokiaShotOn.setKEY_HEADER_POSITION_X(50);
        nokiaShotOn.setKEY_HEADER_POSITION_Y(50);
        nokiaShotOn.setKEY_PLACE_POSITION(0);
        nokiaShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        nokiaShotOn.setKEY_PLACE_POSITION_X(50);
        nokiaShotOn.setKEY_PLACE_POSITION_Y(50);
        nokiaShotOn.setKEY_SIZE_LOGO(5);
        nokiaShotOn.setKEY_SIZE_SUBTITLE(20);
        nokiaShotOn.setKEY_SIZE_TITLE(30);
        nokiaShotOn.setKEY_SUBHEADER_POSITION_X(50);
        nokiaShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        nokiaShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        nokiaShotOn.setKEY_LOGO_IMAGE_PATH("");
        nokiaShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        nokiaShotOn.setKEY_TEXT_TITLE("Shot On NOKIA 8");
        nokiaShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, nokiaShotOn);
        int motoId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", motoId + 1).commit();
        ShotOn motoShotOn = new ShotOn("MOTO", motoId);
        motoShotOn.setKEY_LOGO_INDEX(31);
        motoShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        motoShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        motoShotOn.setKEY_COLOR_SUB_TITLE(-1);
        motoShotOn.setKEY_COLOR_TITLE(-1);
        motoShotOn.setKEY_HEADER_POSITION_X(50);
        motoShotOn.setKEY_HEADER_POSITION_Y(50);
        motoShotOn.setKEY_PLACE_POSITION(0);
        motoShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        motoShotOn.setKEY_PLACE_POSITION_X(50);
        motoShotOn.setKEY_PLACE_POSITION_Y(50);
        motoShotOn.setKEY_SIZE_LOGO(5);
        motoShotOn.setKEY_SIZE_SUBTITLE(20);
        motoShotOn.setKEY_SIZE_TITLE(30);
        motoShotOn.setKEY_SUBHEADER_POSITION_X(50);
        motoShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        motoShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        motoShotOn.setKEY_LOGO_IMAGE_PATH("");
        motoShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        motoShotOn.setKEY_TEXT_TITLE("Shot On Moto G5s+");
        motoShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, motoShotOn);
        int huaweiId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", huaweiId + 1).commit();
        ShotOn huaweiShotOn = new ShotOn("Huawei", huaweiId);
        huaweiShotOn.setKEY_LOGO_INDEX(1);
        huaweiShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        huaweiShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        huaweiShotOn.setKEY_COLOR_SUB_TITLE(-1);
        huaweiShotOn.setKEY_COLOR_TITLE(-1);
        huaweiShotOn.setKEY_HEADER_POSITION_X(50);
        huaweiShotOn.setKEY_HEADER_POSITION_Y(50);
        huaweiShotOn.setKEY_PLACE_POSITION(0);
        huaweiShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        huaweiShotOn.setKEY_PLACE_POSITION_X(50);
        huaweiShotOn.setKEY_PLACE_POSITION_Y(50);
        huaweiShotOn.setKEY_SIZE_LOGO(5);
        huaweiShotOn.setKEY_SIZE_SUBTITLE(20);
        huaweiShotOn.setKEY_SIZE_TITLE(30);
        huaweiShotOn.setKEY_SUBHEADER_POSITION_X(50);
        huaweiShotOn.setKEY_LOGO_IMAGE_PATH("");
        huaweiShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        huaweiShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        huaweiShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        huaweiShotOn.setKEY_TEXT_TITLE("Shot On Huawei Mate 10");
        huaweiShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, huaweiShotOn);
        // This twelfth and last preset reads id 12 and leaves the counter at 13 for the next
        // preset that is added.
        int pixelId = MyApplication.prefs.getInt("key_unique_id", 1);
        MyApplication.prefs.edit().putInt("key_unique_id", pixelId + 1).commit();
        ShotOn pixelShotOn = new ShotOn("Pixel", pixelId);
        pixelShotOn.setKEY_LOGO_INDEX(68);
        pixelShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", -1));
        pixelShotOn.setKEY_COLOR_LOGO_IS_APPLY(false);
        pixelShotOn.setKEY_COLOR_SUB_TITLE(-1);
        pixelShotOn.setKEY_COLOR_TITLE(-1);
        pixelShotOn.setKEY_HEADER_POSITION_X(50);
        pixelShotOn.setKEY_HEADER_POSITION_Y(50);
        pixelShotOn.setKEY_PLACE_POSITION(0);
        pixelShotOn.setKEY_LOGO_IMAGE_PATH("");
        pixelShotOn.setKEY_PLACE_POSITION_VERTICAL(2);
        pixelShotOn.setKEY_PLACE_POSITION_X(50);
        pixelShotOn.setKEY_PLACE_POSITION_Y(50);
        pixelShotOn.setKEY_SIZE_LOGO(5);
        pixelShotOn.setKEY_SIZE_SUBTITLE(20);
        pixelShotOn.setKEY_SIZE_TITLE(30);
        pixelShotOn.setKEY_SUBHEADER_POSITION_X(50);
        pixelShotOn.setKEY_SUBHEADER_POSITION_Y(50);
        pixelShotOn.setKEY_SUBTITLE_FONT_INDEX(0);
        pixelShotOn.setKEY_TEXT_SUBTITLE("By Your Name");
        pixelShotOn.setKEY_TEXT_TITLE("Shot On Google Pixel");
        pixelShotOn.setKEY_TITLE_FONT_INDEX(0);
        manageShotOn.addShotOn(this, pixelShotOn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch acts on its item, and every item, matched or not, then goes to the
        // superclass, whose return value is passed back.
        int id = item.getItemId();

        if (id == R.id.action_suggest) {
            showFragment(new AboutAppFragment(), this);
        } else if (id == R.id.action_moreapps) {

            AppUtils.openPlayStore(MainActivity.this);
        } else if (id == R.id.action_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            showFragment(new WatermarkListFragment(), this);
        } else if (id == R.id.nav_Setting) {
            showFragment(new SettingsFragment(), this);
        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            showFragment(new AboutAppFragment(), this);
        } else if (id == R.id.nav_share) {
            AppUtils.shareApp(this);
        } else if (id == R.id.nav_rateus) {
            AppUtils.openPlayStore(MainActivity.this);
        } else if (id == R.id.nav_moreapps) {
            AppUtils.openDeveloperPage(MainActivity.this);
        }
        // The drawer is closed after every item, matched or not, and returning true marks the item
        // as selected.
        MainActivity.this.drawerLayout.closeDrawer(8388611);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the default back
        // behavior run.
        if (this.drawerLayout.isDrawerOpen(8388611)) {
            this.drawerLayout.closeDrawer(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Stops the header animation when the activity leaves the foreground, so the handler does
        // not keep changing views that are off screen.
        this.handler.removeCallbacks(this.runnable);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       if(promoRedeemer!=null)
           promoRedeemer.onClaimResult(requestCode,resultCode,data);

        // If the picker returns no images for this code, nothing is saved and no message is shown.
        if (requestCode == 122) {
            List<Image> images = ImagePicker.getImages(data);
            if (images != null && !images.isEmpty()) {
                Image image = images.get(0);
                // The folder path is the image path with the file name removed, for example
                // "/sdcard/DCIM/Camera/a.jpg" with name "a.jpg" becomes "/sdcard/DCIM/Camera/".
                String folderPath = image.getPath().replace(image.getName(), "");
                MyApplication.prefs.edit().putString("key_camera_folder_path", folderPath).commit();

                // The lookup finds the fragment only if showFragment added it with the same
                // Class.toString() tag.
                SettingsFragment  settingsFragment = (SettingsFragment) getFragmentManager().findFragmentByTag(SettingsFragment.class.toString());

                // The label is refreshed only while the settings screen is showing; otherwise it
                // reads the saved preference the next time it is built.
                if (settingsFragment != null && settingsFragment.isVisible()) {
                    settingsFragment.setCameraFolderText(getString(R.string.txt_camerapath) +" "+ MyApplication.prefs.getString("key_camera_folder_path", ""));
                }

            }
        } else if (requestCode == 222) {

            List<Image> imagePaths = ImagePicker.getImages(data);
            if (imagePaths != null && !imagePaths.isEmpty()) {
                // File copying runs off the UI thread inside AddLogosTask; the task starts only
                // when at least one image came back.
                new AddLogosTask(this, imagePaths).execute(new Void[0]);
            }

        } else if (requestCode != 122) {
            Toast.makeText(MyApplication.appContext, getString(R.string.txt_camerafolderwarning), Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Copies the picked logo files into the app's personal folder in the background, with a
     * progress dialog open on the UI thread before and after.
     */
    class AddLogosTask extends AsyncTask<Void, Void, Void> {
        private List<Image> imagePaths;
        private ProgressDialog pd;
        /**
         * Starts true and is ANDed with each file's result, so a single failed copy turns the
         * final message into the failure text.
         */
        private boolean copied = true;

        public AddLogosTask(Context context, List<Image> imagePaths) {
            this.pd = new ProgressDialog(context);
            this.imagePaths = imagePaths;
        }

        @Override
        protected Void doInBackground(Void... params) {

            for (Image selectedFile : this.imagePaths) {
                // The &= operator does not short-circuit, so every file is still copied after an
                // earlier one fails.
                copied &= MainActivity.this.copyFileToPersonal(new File(selectedFile.getPath()));

            }

            return null;
        }

        @Override
        protected void onPreExecute() {

           // onPreExecute runs on the UI thread before doInBackground, so the dialog is showing
           // before any copy begins.
           this.pd.setMessage("Adding to the list, please wait.");
            this.pd.show();

        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so dismissing the dialog and showing the toast
            // here is allowed.
            if (this.pd.isShowing()) {
                this.pd.dismiss();
            }
            Toast.makeText(MainActivity.this, copied ? "Logo added successfully !!" : "Logo could not be added !!",
                    Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Copies one file into storage directory plus "personal/" under its own name, replacing any
     * file already there, and returns true only when the copy completes without an exception.
     */
    private boolean copyFileToPersonal(File source) {
        if (source.exists()) {
            // The source's parent folder is saved as "lastfilepath" before any copy is tried, so
            // it is written even when the copy then fails.
            MyApplication.prefs.edit().putString("lastfilepath", source.getParent()).commit();
            String storagePath = PathUtils.getStorageDirectory(this);
            String filename = source.getName();
            String destPath = storagePath + "personal/";
            File dest2 = new File(destPath, filename);

            // An existing file with the same name is deleted, so picking the same logo again
            // replaces it rather than failing.
            if (dest2.exists()) {
                dest2.delete();
            }

            FileChannel src = null;

            FileChannel dst= null;

            try {

                if (source.exists()) {

                    // The personal folder is created on first use, together with any missing
                    // parent folders.
                    if (!dest2.getParentFile().exists()) {

                        dest2.getParentFile().mkdirs();
                    }


                    if (!dest2.exists()) {
                        dest2.createNewFile();
                    }
                    // A FileOutputStream truncates its target, so the channel writes into an empty
                    // file.
                    src = new FileInputStream(source).getChannel();
                    dst = new FileOutputStream(dest2).getChannel();

                    if (dst != null && src != null) {
                        // transferFrom copies src.size() bytes into the destination starting at
                        // position 0, so the result is a full copy of the source.
                        dst.transferFrom(src, 0, src.size());
                    }
                    if (src != null) {
                        src.close();

                    }

                    if (dst != null) {

                        dst.close();

                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds the purchase dialog from R.layout.dialog_buy; each of its buttons dismisses the
     * dialog after it acts.
     */
    public void showBuyDialog() {
        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(this);
        // The dialog is created before its view is set, so requestWindowFeature runs on the
        // dialog's window before it is shown.
        final AlertDialog dialog = diaBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        dialog.requestWindowFeature(1);
        View view = inflater.inflate(R.layout.dialog_buy, null);
        TextView txtClose = view.findViewById(R.id.txtClose);
        TextView txtBuyProApp = view.findViewById(R.id.txtBuyProApp);
        TextView txtUnlock = view.findViewById(R.id.txtUnlock);
        TextView txtTip = view.findViewById(R.id.txtTip);

        // The flag is ORed into the existing paint flags so the view's other paint flags are kept.
        txtBuyProApp.setPaintFlags(txtBuyProApp.getPaintFlags() | 8);
        txtBuyProApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.openMarketPage("com.example.shoton", MainActivity.this);
                dialog.dismiss();
            }
        });

        txtUnlock.setPaintFlags(txtUnlock.getPaintFlags() | 8);
        txtUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The billing flow starts only when the product query has succeeded; otherwise the
                // tap just closes the dialog, and the result arrives later in purchaseListener.
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    BillingFlowParams.Builder purchaseParamsBuilder = BillingFlowParams.newBuilder();
                    // Unlock uses the second entry of the returned list and the tip button the
                    // first, so this depends on the order in which the query returned its details.
                    purchaseParamsBuilder.setSkuDetails(skuDetailsList.get(1));
                    BillingFlowParams purchaseParams = purchaseParamsBuilder.build();
                    billingClient.launchBillingFlow(MainActivity.this, purchaseParams).getResponseCode();
                }

                dialog.dismiss();
            }
        });

        txtTip.setPaintFlags(txtTip.getPaintFlags() | 8);
        txtTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    BillingFlowParams.Builder purchaseParamsBuilder = BillingFlowParams.newBuilder();
                    purchaseParamsBuilder.setSkuDetails(skuDetailsList.get(0));
                    BillingFlowParams purchaseParams = purchaseParamsBuilder.build();
                    billingClient.launchBillingFlow(MainActivity.this, purchaseParams).getResponseCode();
                }
                dialog.dismiss();
            }
        });

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The inflated layout becomes the dialog's content before show(), so its buttons and
        // listeners are live as soon as it appears.
        dialog.setView(view);
        dialog.show();
    }

}
