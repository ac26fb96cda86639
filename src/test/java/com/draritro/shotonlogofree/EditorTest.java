package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.idle;
import static com.draritro.shotonlogofree.Helpers.latestDialog;
import static com.draritro.shotonlogofree.Helpers.photo;
import static com.draritro.shotonlogofree.Helpers.pick;
import static com.draritro.shotonlogofree.Helpers.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() {
        Helpers.runTasksInline();
    }

    /** Starts the app, taps the card at `position` of the main list and returns what it opens. */
    static Intent tapCard(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.featured_recycler_view);
        list.scrollToPosition(position);
        idle();
        shadowOf(main).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_heading).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the preset card at `position` in the editor with a picked photo. */
    static ImageHandlerActivity openPreset(int position) throws Exception {
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(position)).setup().get();
        pick(editor, photo("DCIM", "photo.jpg", 400, 300));
        return editor;
    }

    /** The stored presets newest first, as the list shows them. */
    static ArrayList<ShotOn> presets() {
        ArrayList<ShotOn> list = new ManageShotOn().getListOfShotOn(MyApplication.appContext);
        Collections.reverse(list);
        return list;
    }

    @Test
    public void loadWatermarkLoadsTheTappedPreset() throws Exception {
        ImageHandlerActivity editor = openPreset(2);
        assertEquals("Shot On Huawei Mate 10", MyApplication.prefs.getString("key_text_title", ""));

        shadowOf(editor).clickMenuItem(R.id.menu_load_watermark);
        tapRow(0);
        assertEquals("Shot On Google Pixel", MyApplication.prefs.getString("key_text_title", ""));
        shadowOf(editor).clickMenuItem(R.id.menu_load_watermark);
        tapRow(3);
        assertEquals("Shot On NOKIA 8", MyApplication.prefs.getString("key_text_title", ""));
    }

    @Test
    public void textDialogWritesTheTextsIntoTheLoadedPresetOnly() throws Exception {
        ImageHandlerActivity editor = openPreset(2);
        shadowOf(editor).clickMenuItem(R.id.menu_changeText);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.txtTitle)).setText("Shot On My Phone");
        ((EditText) dialog.findViewById(R.id.txtSubTitle)).setText("By Me");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Shot On My Phone", presets().get(1).getKEY_TEXT_TITLE());
        assertEquals("By Me", presets().get(1).getKEY_TEXT_SUBTITLE());
        assertEquals("Shot On Google Pixel", presets().get(0).getKEY_TEXT_TITLE());
        assertEquals("Shot On Moto G5s+", presets().get(2).getKEY_TEXT_TITLE());
    }
}
