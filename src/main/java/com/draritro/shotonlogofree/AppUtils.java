/*
 * Gathers static helpers shared by the app's screens: rating prompts driven by counters in
 * MyApplication.prefs, intents that open store pages, links, email and share sheets, a unit
 * conversion, a running-service check, and handling for saved image files. Most intent helpers
 * catch ActivityNotFoundException and show a toast, but openUrl, shareApp and showRatePopup do
 * not. applyShotOn copies one stored preset into the separate preference keys. Every helper that
 * reads the static MyApplication fields needs them set before it is called.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.app.ActivityManager;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AppUtils {

    /* Get rating if due */
    public static void showRatingIfDue(Activity activity) {
        // skip when the user already chose to rate

        if (MyApplication.prefs.getBoolean("isRateclicked",false))
            return;



        // The stored counter cycles from 0 to 4. Starting at 0, calls one to four store 1, 2, 3
        // and 4, and the fourth call (read value 3) shows the popup. The fifth call resets the
        // counter to 0, so the prompt appears on one call in five until rating is clicked.
        int valueRateCount = MyApplication.prefs.getInt("countofratingask", 0);
        if (valueRateCount >= 4) { // reset the counter after four asks
            MyApplication.prefs.edit().putInt("countofratingask", 0).commit();
            return;
        }

        // commit writes synchronously, so the next call reads the incremented value even if it
        // follows at once.
        MyApplication.prefs.edit().putInt("countofratingask", valueRateCount + 1).commit();

        if (valueRateCount == 3) { // now time is 3, ask for the rating
            showRatePopup(activity);
        }
    }

    public static void showRandomRating(Activity activity)
    {
        // nextInt(3) yields 0, 1 or 2, so the popup is considered on about one call in three; the
        // rated flag is checked only after that roll.
        if (new Random().nextInt(3) == 2)
        {
            if (MyApplication.prefs.getBoolean("isRateclicked",false))
                return;
            else
            {
                showRatePopup(activity);
            }
        }
    }




    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
        return (int) (dp * density + 0.5f);
    }



    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MyApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the fully qualified class name against each service the activity manager
        // returns; the first match ends the loop, and no match gives false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void openPlayStore(Activity activity) {
        // The market scheme targets this app's own listing, built from the running package name.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(activity, activity.getString(R.string.txt_PlaystoreNull), Toast.LENGTH_LONG).show();
        }
    }

    public static void openMarketApp(String appPackageName, Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the store activity as a new task rather than inside the calling
        // activity's task.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, activity.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }


    }

    public static void openDeveloperPage(Activity activity) {
        String developer = "Sample+Developer";
        // A web address is used here, so a browser can handle it when no store app is installed;
        // the toast covers the case where nothing can.
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + developer);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(activity, activity.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starts from mainActivity with no catch, so a URL no installed app can handle throws
        // ActivityNotFoundException to the caller.
        MyApplication.mainActivity.startActivity(intent);
    }

    public static void applyShotOn(int mSelectedIndex) {
        // Reversing the stored list puts the presets in the order WatermarkListFragment shows them
        // after its leading create-new entry, so mSelectedIndex counts in that reversed order; an
        // index outside the list throws IndexOutOfBoundsException.
        ManageShotOn manageShotOn = new ManageShotOn();
        ArrayList<ShotOn> tempShotOnList = manageShotOn.getListOfShotOn(MyApplication.appContext);
        Collections.reverse(tempShotOnList);
        ShotOn mShotOn = tempShotOnList.get(mSelectedIndex);
        // Each key gets its own editor with apply, which queues the write and returns at once; the
        // final commit on the title font index writes synchronously.
        MyApplication.prefs.edit().putString("key_logo_image_path", mShotOn.getKEY_LOGO_IMAGE_PATH()).apply();
        MyApplication.prefs.edit().putInt("key_logo_index", mShotOn.getKEY_LOGO_INDEX()).apply();
        MyApplication.prefs.edit().putInt("key_color_logo", mShotOn.getKEY_COLOR_LOGO()).apply();
        MyApplication.prefs.edit().putBoolean("key_color_logo_is_apply", mShotOn.isKEY_COLOR_LOGO_IS_APPLY()).apply();
        MyApplication.prefs.edit().putInt("key_color_subtitle", mShotOn.getKEY_COLOR_SUB_TITLE()).apply();
        MyApplication.prefs.edit().putInt("key_color_title", mShotOn.getKEY_COLOR_TITLE()).apply();
        MyApplication.prefs.edit().putInt("key_header_position_x", mShotOn.getKEY_HEADER_POSITION_X()).apply();
        MyApplication.prefs.edit().putInt("key_header_position_y", mShotOn.getKEY_HEADER_POSITION_Y()).apply();
        MyApplication.prefs.edit().putInt("key_placeit", mShotOn.getKEY_PLACE_POSITION()).apply();
        MyApplication.prefs.edit().putInt("key_placeit_vertical", mShotOn.getKEY_PLACE_POSITION_VERTICAL()).apply();
        MyApplication.prefs.edit().putInt("key_position_x", mShotOn.getKEY_PLACE_POSITION_X()).apply();
        MyApplication.prefs.edit().putInt("key_position_y", mShotOn.getKEY_PLACE_POSITION_Y()).apply();
        MyApplication.prefs.edit().putInt("key_size_logo", mShotOn.getKEY_SIZE_LOGO()).apply();
        MyApplication.prefs.edit().putInt("key_size_subtitle", mShotOn.getKEY_SIZE_SUBTITLE()).apply();
        MyApplication.prefs.edit().putInt("key_size_title", mShotOn.getKEY_SIZE_TITLE()).apply();
        MyApplication.prefs.edit().putInt("key_subheader_position_x", mShotOn.getKEY_SUBHEADER_POSITION_X()).apply();
        MyApplication.prefs.edit().putInt("key_subheader_position_y", mShotOn.getKEY_SUBHEADER_POSITION_Y()).apply();
        MyApplication.prefs.edit().putInt("key_subtitle_font_index", mShotOn.getKEY_SUBTITLE_FONT_INDEX()).apply();
        // Unlike the other keys, the subtitle text keeps any value already stored and takes the
        // preset's subtitle only when none exists yet.
        MyApplication.prefs.edit().putString("key_text_subtitle", MyApplication.prefs.getString("key_text_subtitle", mShotOn.getKEY_TEXT_SUBTITLE())).apply();
        MyApplication.prefs.edit().putString("key_text_title", mShotOn.getKEY_TEXT_TITLE()).apply();
        MyApplication.prefs.edit().putInt("key_title_font_index", mShotOn.getKEY_TITLE_FONT_INDEX()).commit();


    }

    public static void sendFeedbackEmail(Activity activity) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // This type marks the content as an email message, so the chooser offers apps that accept
        // that type.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, MyApplication.appContext.getString(R.string.txt_EmailSubject) + " : " + MyApplication.appContext.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, MyApplication.appContext.getString(R.string.txt_EmailBody) + ":  ");


        try {

            // The chooser lets the user pick a mail app each time; if no app can take the intent,
            // the catch shows a short toast through the application context.
            activity.startActivity(Intent.createChooser(emailIntent, MyApplication.appContext.getString(R.string.txt_SendMail)));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.txt_EMailNA),
                    Toast.LENGTH_SHORT).show();
        }

    }

    public static void shareApp(Activity activity) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the public store link for this package, built from the running
        // package name, with the app name as the subject.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.txt_Sharevia)));
    }

    public static void showRatePopup(Activity activity) {
        Intent intent = new Intent(activity, RatingPopupActivity.class);
        // Both rating helpers above reach the prompt only through this method, which starts
        // RatingPopupActivity as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Moves a JPEG written beside its target over the target once the write is whole; else it
     * throws, and the target stays as it was. Deleting first means the target is replaced
     * outright.
     */
    public static void moveWrittenOver(boolean compressed, File written, File target) throws IOException {
        // A false flag means the image data was not fully written, so nothing is touched and the
        // written file stays where it is.
        if (!compressed) {
            throw new IOException("JPEG not written to " + written);
        }
        if (target.exists()) {
            target.delete();
        }
        // renameTo reports failure by returning false rather than throwing, so its result is
        // turned into an IOException here.
        if (!written.renameTo(target)) {
            throw new IOException("JPEG not moved to " + target);
        }
    }

    public static void scanMediaFile(String filename, Context context){
        //to scan selected media file to gallery to see result instantly
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(filename));
            intent.setData(contentUri);
            context.sendBroadcast(intent);
        }
        else{
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
        }
    }
}
