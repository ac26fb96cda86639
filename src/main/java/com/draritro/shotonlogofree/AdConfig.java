/*
 * Static helpers with no state of their own. Anything they remember goes through
 * MyApplication.prefs, so they rely on MyApplication.onCreate having run. The isRateclicked flag
 * links showRatingPopup with RatingPopupActivity, and applyShotOnSettings spreads one preset from
 * ManageShotOn over individual key_ preferences.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AdConfig {
  /**
   * packageName is appended to a market URI; if no installed app handles that scheme, the
   * user sees the txt_MarketNA toast and nothing crashes.
   */
  public static void openMarketPage(final String packageName, Activity activity) {
    Uri uri = Uri.parse("market://details?id=" + packageName);
    Intent i = new Intent(Intent.ACTION_VIEW, uri);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      activity.startActivity(i);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, activity.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Does nothing once isRateclicked is true; RatingPopupActivity sets it on any change to the
   * rating.
   */
  public static void showRatingPopup(Activity activity) {
    if (MyApplication.prefs.getBoolean("isRateclicked", false)) {
      return;
    }

    Intent ratingIntent = new Intent(activity, RatingPopupActivity.class);
    ratingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(ratingIntent);
  }

  public static int dpToPx(Context context, int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 3 dp at
    // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
    return (int) ((dp * density) + 0.5f);
  }

  public static boolean isRewardUnlocked() {
    return MyApplication.prefs.getBoolean("unlock_rewarded", false);
  }

  /**
   * index counts from the end of the list ManageShotOn returns, because the list is reversed
   * first: for a returned list [A, B, C], index 0 selects C. An index outside the list throws
   * before any preference is written.
   */
  public static void applyShotOnSettings(int index) {
    ArrayList<ShotOn> mListLogo = new ManageShotOn().getListOfShotOn(MyApplication.appContext);
    Collections.reverse(mListLogo);
    ShotOn shotOn = mListLogo.get(index);
    // Each field gets its own editor and apply, which only queues the write; the last line uses
    // commit, which blocks until its write is done.
    MyApplication.prefs.edit().putString("key_logo_image_path", (shotOn.getKEY_LOGO_IMAGE_PATH())).apply();
    MyApplication.prefs.edit().putInt("key_logo_index", (shotOn.getKEY_LOGO_INDEX())).apply();
    MyApplication.prefs.edit().putInt("key_color_logo", (shotOn.getKEY_COLOR_LOGO())).apply();
    MyApplication.prefs.edit().putBoolean("key_color_logo_is_apply", (shotOn.isKEY_COLOR_LOGO_IS_APPLY())).apply();
    MyApplication.prefs.edit().putInt("key_color_subtitle", (shotOn.getKEY_COLOR_SUB_TITLE())).apply();
    MyApplication.prefs.edit().putInt("key_color_title", (shotOn.getKEY_COLOR_TITLE())).apply();
    MyApplication.prefs.edit().putInt("key_header_position_x", (shotOn.getKEY_HEADER_POSITION_X())).apply();
    MyApplication.prefs.edit().putInt("key_header_position_y", (shotOn.getKEY_HEADER_POSITION_Y())).apply();
    MyApplication.prefs.edit().putInt("key_placeit", (shotOn.getKEY_PLACE_POSITION())).apply();
    MyApplication.prefs.edit().putInt("key_placeit_vertical", (shotOn.getKEY_PLACE_POSITION_VERTICAL())).apply();
    MyApplication.prefs.edit().putInt("key_position_x", (shotOn.getKEY_PLACE_POSITION_X())).apply();
    MyApplication.prefs.edit().putInt("key_position_y", (shotOn.getKEY_PLACE_POSITION_Y())).apply();
    MyApplication.prefs.edit().putInt("key_size_logo", (shotOn.getKEY_SIZE_LOGO())).apply();
    MyApplication.prefs.edit().putInt("key_size_subtitle", (shotOn.getKEY_SIZE_SUBTITLE())).apply();
    MyApplication.prefs.edit().putInt("key_size_title", (shotOn.getKEY_SIZE_TITLE())).apply();
    MyApplication.prefs.edit().putInt("key_subheader_position_x", (shotOn.getKEY_SUBHEADER_POSITION_X())).apply();
    MyApplication.prefs.edit().putInt("key_subheader_position_y", (shotOn.getKEY_SUBHEADER_POSITION_Y())).apply();
    MyApplication.prefs.edit().putInt("key_subtitle_font_index", (shotOn.getKEY_SUBTITLE_FONT_INDEX())).apply();
    // The subtitle text keeps any value already stored; the preset's subtitle is used only when
    // key_text_subtitle has never been written.
    MyApplication.prefs.edit().putString("key_text_subtitle", MyApplication.prefs.getString("key_text_subtitle", (shotOn.getKEY_TEXT_SUBTITLE()))).apply();
    MyApplication.prefs.edit().putString("key_text_title", (shotOn.getKEY_TEXT_TITLE())).apply();
    MyApplication.prefs.edit().putInt("key_title_font_index", (shotOn.getKEY_TITLE_FONT_INDEX())).commit();
  }

  public static void restartApp(Context context) {
    // Relaunches the package's launch activity with CLEAR_TOP and NEW_TASK; the running process is
    // not stopped.
    Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(mStartActivity);
  }

  public static void shareApp(Activity a) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.app_name) );
    // The shared text is a store page link built from this app's package name, with the app name
    // as the subject.
    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + a.getPackageName());
    a.startActivity(Intent.createChooser(sendIntent, a.getString(R.string.txt_Sharevia)));
  }

  public static void scanMediaFile(String photoPath, Context context) {
    // On API 19 and later only the given file is scanned; older versions broadcast MEDIA_MOUNTED
    // for the whole external storage root instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri contentUri = Uri.fromFile(new File(photoPath));
      mediaScanIntent.setData(contentUri);
      context.sendBroadcast(mediaScanIntent);
    } else {
      context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }
  }
}
