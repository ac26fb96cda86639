/*
 * Holds app-wide state in static fields that activities and services read directly: the
 * application context, the default shared preferences, one shared list of grid items, and an
 * integer that LatestImageFinder uses to remember the newest image id it has checked. onCreate
 * fills these in before any activity, service or receiver of the app is created. That is why other
 * classes can use prefs and appContext without null checks. Both grid builders clear and refill
 * the same ArrayList instance in place, so every holder of that list sees whichever build ran
 * last. onCreate also hands the context to the wallet and POA helpers, creates a notification
 * channel and starts the Audience Network SDK.
 */
package com.draritro.shotonlogofree;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appcoins.migrator.InitialSetup;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.draritro.shotonlogofree.adapter.GridViewItem;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

public class MyApplication extends Application {
    public static MainActivity mainActivity;
    /**
     * The one shared list, created in onCreate and null before then, so buildGridItems and
     * getIconResAt cannot run before Application.onCreate has finished.
     */
    private static ArrayList<GridViewItem> gridItems;
    /**
     * The application context lives as long as the process, so keeping it in a static field does
     * not hold any activity in memory.
     */
    public static Context appContext;
    /**
     * Default shared preferences for the package; AdConfig, ShotOnService, RatingPopupActivity and
     * LatestImageFinder all read and write through this single instance.
     */
    public static SharedPreferences prefs;
    /**
     * LatestImageFinder keeps the highest MediaStore image _ID it has checked here; as a plain
     * static it is 0 again every time the process starts.
     */
    private static int lastCheckedImageId;

    /**
     * Rebuilds the whole 90-entry list before reading one entry, so each call allocates 90 items
     * and also replaces whatever reloadGridItems left in gridItems. Valid indexes are 0 to 89.
     * Index 75, for example, exists here even though reloadGridItems stops at 69.
     */
    public static int getIconResAt(int index) {
        return buildGridItems().get(index).getBigIcon();
    }

    /**
     * Clears the shared list and refills it in a fixed order: 7 entries, then 83 more ending at
     * logo_101, for 90 in all. An item's position is its index, so adding or removing a line
     * shifts every later index that callers such as getIconResAt look up.
     */
    public static ArrayList<GridViewItem> buildGridItems() {
        gridItems.clear();
        // Index 0 holds logo_othermobile through the local blank; the app's launcher mipmap sits
        // at index 3 among the brand drawables.
        int blank = R.drawable.logo_othermobile;

        gridItems.add(new GridViewItem(blank));
        gridItems.add(new GridViewItem(R.drawable.logo_huawei));
        gridItems.add(new GridViewItem(R.drawable.logo_oneplus));
        gridItems.add(new GridViewItem(R.mipmap.ic_launcher));
        gridItems.add(new GridViewItem(R.drawable.logo_samsung));
        gridItems.add(new GridViewItem(R.drawable.logo_symphony));
        gridItems.add(new GridViewItem(R.drawable.logo_walton));

        gridItems.add(new GridViewItem(R.drawable.logo_acer));
        gridItems.add(new GridViewItem(R.drawable.logo_amazon));
        gridItems.add(new GridViewItem(R.drawable.logo_amazon_full));
        gridItems.add(new GridViewItem(R.drawable.logo_apple));
        gridItems.add(new GridViewItem(R.drawable.logo_asus));
        gridItems.add(new GridViewItem(R.drawable.logo_att));
        gridItems.add(new GridViewItem(R.drawable.logo_bb));
        gridItems.add(new GridViewItem(R.drawable.logo_crome));
        gridItems.add(new GridViewItem(R.drawable.logo_dell));
        gridItems.add(new GridViewItem(R.drawable.logo_g));
        gridItems.add(new GridViewItem(R.drawable.logo_gionee_vertical));
        gridItems.add(new GridViewItem(R.drawable.logo_google));
        gridItems.add(new GridViewItem(R.drawable.logo_gplay));
        gridItems.add(new GridViewItem(R.drawable.logo_haier));
        gridItems.add(new GridViewItem(R.drawable.logo_honor));
        gridItems.add(new GridViewItem(R.drawable.logo_hp));
        gridItems.add(new GridViewItem(R.drawable.logo_htc));
        gridItems.add(new GridViewItem(R.drawable.logo_ibm));
        gridItems.add(new GridViewItem(R.drawable.logo_intel));
        gridItems.add(new GridViewItem(R.drawable.logo_lenovo));
        gridItems.add(new GridViewItem(R.drawable.logo_lenovo_only));
        gridItems.add(new GridViewItem(R.drawable.logo_lg));
        gridItems.add(new GridViewItem(R.drawable.logo_micomax));
        gridItems.add(new GridViewItem(R.drawable.logo_moto));
        gridItems.add(new GridViewItem(R.drawable.logo_moto_new));
        gridItems.add(new GridViewItem(R.drawable.logo_motolenovo));
        gridItems.add(new GridViewItem(R.drawable.logo_nokia));
        gridItems.add(new GridViewItem(R.drawable.logo_oppo));
        gridItems.add(new GridViewItem(R.drawable.logo_pana));
        gridItems.add(new GridViewItem(R.drawable.logo_panasonic_2));
        gridItems.add(new GridViewItem(R.drawable.logo_pixel));
        gridItems.add(new GridViewItem(R.drawable.logo_sony_2));
        gridItems.add(new GridViewItem(R.drawable.logo_vivo));
        gridItems.add(new GridViewItem(R.drawable.logo_51));
        gridItems.add(new GridViewItem(R.drawable.logo_52));
        gridItems.add(new GridViewItem(R.drawable.logo_53));
        gridItems.add(new GridViewItem(R.drawable.logo_54));
        gridItems.add(new GridViewItem(R.drawable.logo_55));
        gridItems.add(new GridViewItem(R.drawable.logo_56));
        gridItems.add(new GridViewItem(R.drawable.logo_57));
        gridItems.add(new GridViewItem(R.drawable.logo_58));
        gridItems.add(new GridViewItem(R.drawable.logo_59));
        gridItems.add(new GridViewItem(R.drawable.logo_60));
        gridItems.add(new GridViewItem(R.drawable.logo_61));
        gridItems.add(new GridViewItem(R.drawable.logo_62));
        gridItems.add(new GridViewItem(R.drawable.logo_63));
        gridItems.add(new GridViewItem(R.drawable.logo_64));
        gridItems.add(new GridViewItem(R.drawable.logo_65));
        gridItems.add(new GridViewItem(R.drawable.logo_66));
        gridItems.add(new GridViewItem(R.drawable.logo_67));
        gridItems.add(new GridViewItem(R.drawable.logo_68));
        gridItems.add(new GridViewItem(R.drawable.logo_69));
        gridItems.add(new GridViewItem(R.drawable.logo_70));
        gridItems.add(new GridViewItem(R.drawable.logo_71));
        gridItems.add(new GridViewItem(R.drawable.logo_72));
        gridItems.add(new GridViewItem(R.drawable.logo_73));
        gridItems.add(new GridViewItem(R.drawable.logo_74));
        gridItems.add(new GridViewItem(R.drawable.logo_75));
        gridItems.add(new GridViewItem(R.drawable.logo_76));
        gridItems.add(new GridViewItem(R.drawable.logo_77));
        gridItems.add(new GridViewItem(R.drawable.logo_78));
        gridItems.add(new GridViewItem(R.drawable.logo_79));
        gridItems.add(new GridViewItem(R.drawable.logo_80));
        gridItems.add(new GridViewItem(R.drawable.logo_81));
        gridItems.add(new GridViewItem(R.drawable.logo_82));
        gridItems.add(new GridViewItem(R.drawable.logo_83));
        gridItems.add(new GridViewItem(R.drawable.logo_84));
        gridItems.add(new GridViewItem(R.drawable.logo_85));
        gridItems.add(new GridViewItem(R.drawable.logo_86));
        gridItems.add(new GridViewItem(R.drawable.logo_88));
        gridItems.add(new GridViewItem(R.drawable.logo_89));
        gridItems.add(new GridViewItem(R.drawable.logo_90));
        gridItems.add(new GridViewItem(R.drawable.logo_91));
        gridItems.add(new GridViewItem(R.drawable.logo_92));
        gridItems.add(new GridViewItem(R.drawable.logo_93));
        gridItems.add(new GridViewItem(R.drawable.logo_94));
        gridItems.add(new GridViewItem(R.drawable.logo_95));
        gridItems.add(new GridViewItem(R.drawable.logo_96));
        gridItems.add(new GridViewItem(R.drawable.logo_97));
        gridItems.add(new GridViewItem(R.drawable.logo_98));
        gridItems.add(new GridViewItem(R.drawable.logo_99));
        gridItems.add(new GridViewItem(R.drawable.logo_100));
        gridItems.add(new GridViewItem(R.drawable.logo_101));

        // Returns the shared instance itself rather than a new list, so a later call to either
        // builder changes what the caller is holding.
        return gridItems;
    }

    public static int getLastCheckedImageId() {
        return lastCheckedImageId;
    }

    /**
     * No range check: any int is stored. LatestImageFinder writes image ids here, and the value
     * can go down when the newest image has been removed.
     */
    public static void setLastCheckedImageId(int lastCheckedImageId) {
        MyApplication.lastCheckedImageId = lastCheckedImageId;
    }

    /**
     * Instance variant that onCreate calls. It does the same clear and refill of the shared list
     * but stops after logo_80, leaving 70 entries (indexes 0 to 69) until buildGridItems next
     * runs.
     */
    public void reloadGridItems() {
        gridItems.clear();
        int blank = R.drawable.logo_othermobile;

        gridItems.add(new GridViewItem(blank));
        gridItems.add(new GridViewItem(R.drawable.logo_huawei));
        gridItems.add(new GridViewItem(R.drawable.logo_oneplus));
        gridItems.add(new GridViewItem(R.mipmap.ic_launcher));
        gridItems.add(new GridViewItem(R.drawable.logo_samsung));
        gridItems.add(new GridViewItem(R.drawable.logo_symphony));
        gridItems.add(new GridViewItem(R.drawable.logo_walton));

        gridItems.add(new GridViewItem(R.drawable.logo_acer));
        gridItems.add(new GridViewItem(R.drawable.logo_amazon));
        gridItems.add(new GridViewItem(R.drawable.logo_amazon_full));
        gridItems.add(new GridViewItem(R.drawable.logo_apple));
        gridItems.add(new GridViewItem(R.drawable.logo_asus));
        gridItems.add(new GridViewItem(R.drawable.logo_att));
        gridItems.add(new GridViewItem(R.drawable.logo_bb));
        gridItems.add(new GridViewItem(R.drawable.logo_crome));
        gridItems.add(new GridViewItem(R.drawable.logo_dell));
        gridItems.add(new GridViewItem(R.drawable.logo_g));
        gridItems.add(new GridViewItem(R.drawable.logo_gionee_vertical));
        gridItems.add(new GridViewItem(R.drawable.logo_google));
        gridItems.add(new GridViewItem(R.drawable.logo_gplay));
        gridItems.add(new GridViewItem(R.drawable.logo_haier));
        gridItems.add(new GridViewItem(R.drawable.logo_honor));
        gridItems.add(new GridViewItem(R.drawable.logo_hp));
        gridItems.add(new GridViewItem(R.drawable.logo_htc));
        gridItems.add(new GridViewItem(R.drawable.logo_ibm));
        gridItems.add(new GridViewItem(R.drawable.logo_intel));
        gridItems.add(new GridViewItem(R.drawable.logo_lenovo));
        gridItems.add(new GridViewItem(R.drawable.logo_lenovo_only));
        gridItems.add(new GridViewItem(R.drawable.logo_lg));
        gridItems.add(new GridViewItem(R.drawable.logo_micomax));
        gridItems.add(new GridViewItem(R.drawable.logo_moto));
        gridItems.add(new GridViewItem(R.drawable.logo_moto_new));
        gridItems.add(new GridViewItem(R.drawable.logo_motolenovo));
        gridItems.add(new GridViewItem(R.drawable.logo_nokia));
        gridItems.add(new GridViewItem(R.drawable.logo_oppo));
        gridItems.add(new GridViewItem(R.drawable.logo_pana));
        gridItems.add(new GridViewItem(R.drawable.logo_panasonic_2));
        gridItems.add(new GridViewItem(R.drawable.logo_pixel));
        gridItems.add(new GridViewItem(R.drawable.logo_sony_2));
        gridItems.add(new GridViewItem(R.drawable.logo_vivo));
        gridItems.add(new GridViewItem(R.drawable.logo_51));
        gridItems.add(new GridViewItem(R.drawable.logo_52));
        gridItems.add(new GridViewItem(R.drawable.logo_53));
        gridItems.add(new GridViewItem(R.drawable.logo_54));
        gridItems.add(new GridViewItem(R.drawable.logo_55));
        gridItems.add(new GridViewItem(R.drawable.logo_56));
        gridItems.add(new GridViewItem(R.drawable.logo_57));
        gridItems.add(new GridViewItem(R.drawable.logo_58));
        gridItems.add(new GridViewItem(R.drawable.logo_59));
        gridItems.add(new GridViewItem(R.drawable.logo_60));
        gridItems.add(new GridViewItem(R.drawable.logo_61));
        gridItems.add(new GridViewItem(R.drawable.logo_62));
        gridItems.add(new GridViewItem(R.drawable.logo_63));
        gridItems.add(new GridViewItem(R.drawable.logo_64));
        gridItems.add(new GridViewItem(R.drawable.logo_65));
        gridItems.add(new GridViewItem(R.drawable.logo_66));
        gridItems.add(new GridViewItem(R.drawable.logo_67));
        gridItems.add(new GridViewItem(R.drawable.logo_68));
        gridItems.add(new GridViewItem(R.drawable.logo_69));
        gridItems.add(new GridViewItem(R.drawable.logo_70));
        gridItems.add(new GridViewItem(R.drawable.logo_71));
        gridItems.add(new GridViewItem(R.drawable.logo_72));
        gridItems.add(new GridViewItem(R.drawable.logo_73));
        gridItems.add(new GridViewItem(R.drawable.logo_74));
        gridItems.add(new GridViewItem(R.drawable.logo_75));
        gridItems.add(new GridViewItem(R.drawable.logo_76));
        gridItems.add(new GridViewItem(R.drawable.logo_77));
        gridItems.add(new GridViewItem(R.drawable.logo_78));
        gridItems.add(new GridViewItem(R.drawable.logo_79));
        gridItems.add(new GridViewItem(R.drawable.logo_80));
    }

    /**
     * Passes this Application both as itself and as its application context to
     * InitialSetup.startPOA; onCreate calls it before super.onCreate.
     */
    public void launchPOA() {
        InitialSetup.startPOA(this, this.getApplicationContext());
    }

    @Override
    public void onCreate() {
        setApplicationContextSDK();
        launchPOA();
        super.onCreate();
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        gridItems = new ArrayList<>();
        reloadGridItems();
        NotificationHelper.createNotificationChannel();
        AudienceNetworkAds.initialize(this);
    }

    /**
     * Gives WalletUtils the application context; onCreate calls this before anything else.
     */
    public void setApplicationContextSDK() {
        WalletUtils.setContext(getApplicationContext());
    }
}
