package com.draritro.shotonlogofree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: photos on the device, a picker's answer, dialogs and list taps. */
final class Helpers {
    private Helpers() {
    }

    /** AsyncTasks run their background work at once; idle() then delivers their results. */
    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain grey JPEG of the given size in the given folder of external storage. */
    static File photo(String folder, String name, int width, int height) throws IOException {
        return image(folder, name, width, height, Color.GRAY, Bitmap.CompressFormat.JPEG);
    }

    /** A plain image of one colour, of the given size and format, in the given folder of external storage. */
    static File image(String folder, String name, int width, int height, int color, Bitmap.CompressFormat format) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** The save folder holding empty files Image-1.jpg to Image-9999.jpg, so that only Image-0.jpg is free. */
    static File crowdSaveFolder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "shotonsave");
        folder.mkdirs();
        for (int n = 1; n < 10000; n++) {
            new File(folder, "Image-" + n + ".jpg").createNewFile();
        }
        return folder;
    }

    /** What Android's picker answers: one file as data, several as clip data. */
    static Intent picked(File... files) {
        Intent data = new Intent();
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        return data;
    }

    /** Answers the picker that the activity started last. */
    static void pick(Activity activity, File... files) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked(files));
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews, buttons included, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps row `position` of the first list or grid in the latest dialog. */
    static void tapRow(int position) {
        AdapterView<?> list = find(latestDialog().getWindow().getDecorView(), AdapterView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Starts the app, locked or unlocked, and opens Settings from the drawer. */
    static MainActivity openSettings(boolean unlocked) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication.prefs.edit().putBoolean("unlock_rewarded", unlocked).commit();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_Setting, 0);
        main.getFragmentManager().executePendingTransactions();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
