package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.idle;
import static com.draritro.shotonlogofree.Helpers.latestDialog;
import static com.draritro.shotonlogofree.Helpers.photo;
import static com.draritro.shotonlogofree.Helpers.pick;
import static com.draritro.shotonlogofree.Helpers.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleImageHandlerActivityTest {

    @Before
    public void setUp() {
        Helpers.runTasksInline();
    }

    /** Starts the app, unlocked or not, opens Settings from the drawer and taps a row. */
    static MainActivity tapSettingsRow(boolean unlocked, int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication.prefs.edit().putBoolean("unlock_rewarded", unlocked).commit();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_Setting, 0);
        main.getFragmentManager().executePendingTransactions();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(rowId).performClick();
        idle();
        return main;
    }

    @Test
    public void stampsEveryPickedPhotoWithTheChosenPresetAndSavesThem() throws Exception {
        MainActivity main = tapSettingsRow(true, R.id.viewMultipleFiles);
        Intent started = shadowOf(main).getNextStartedActivity();

        MultipleImageHandlerActivity batch = Robolectric.buildActivity(MultipleImageHandlerActivity.class, started).setup().get();
        assertFalse(batch.isFinishing());
        pick(batch, photo("DCIM", "a.jpg", 400, 300), photo("DCIM", "b.jpg", 300, 400));
        tapRow(0);
        assertEquals("Shot On Google Pixel", MyApplication.prefs.getString("key_text_title", ""));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "shotonsave").listFiles();
        assertEquals(2, saved.length);
    }
}
