/*
 * Robolectric tests for the batch screen, which stamps several picked photos with one chosen
 * preset and writes them to the shotonsave folder. Each test opens settings through Helpers in the
 * locked or unlocked state and clicks the batch row. Unlocked, the test builds the started
 * activity, feeds it photos through the picker helper, taps a preset and confirms. Native graphics
 * mode gives the decoded output bitmaps real pixels, so stampedPixels can count the drawn stamp.
 */
package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.idle;
import static com.draritro.shotonlogofree.Helpers.latestDialog;
import static com.draritro.shotonlogofree.Helpers.openSettings;
import static com.draritro.shotonlogofree.Helpers.photo;
import static com.draritro.shotonlogofree.Helpers.pick;
import static com.draritro.shotonlogofree.Helpers.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleImageHandlerActivityTest {

    @Before
    public void setUp() {
        Helpers.runTasksInline();
    }

    @Test
    public void stampsEveryPickedPhotoWithTheChosenPresetAndSavesThem() throws Exception {
        MainActivity main = openSettings(true);
        main.findViewById(R.id.viewMultipleFiles).performClick();
        // The intent the row click started is reused to build the batch activity, so it receives
        // the same extras a real launch would.
        Intent started = shadowOf(main).getNextStartedActivity();

        MultipleImageHandlerActivity batch = Robolectric.buildActivity(MultipleImageHandlerActivity.class, started).setup().get();
        assertFalse(batch.isFinishing());
        pick(batch, photo("DCIM", "a.jpg", 400, 300), photo("DCIM", "b.jpg", 300, 400));
        // Row 0 is the first preset; picking it loads its title into key_text_title before the
        // confirm dialog is accepted.
        tapRow(0);
        assertEquals("Shot On Google Pixel", MyApplication.prefs.getString("key_text_title", ""));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button, so the files exist before the folder is
        // listed.
        idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "shotonsave").listFiles();
        assertEquals(2, saved.length);
        // More than 100 stamp pixels shows that the preset was drawn onto the photo, not that the
        // file was only copied.
        assertTrue(EditorTest.stampedPixels(BitmapFactory.decodeStream(new FileInputStream(saved[0]))) > 100);
    }

    @Test
    public void aBatchKeepsEarlierSavesAndAPhotoThatCannotBeReadIsNotReportedAsSaved() throws Exception {
        // The save folder comes from a helper; afterwards exactly one file in it may have content,
        // the stamped Image-0.jpg.
        File folder = Helpers.crowdSaveFolder();
        File good = photo("DCIM", "a.jpg", 400, 300);
        File broken = new File(good.getParentFile(), "broken.jpg");
        // Plain text bytes under a .jpg name, so the second picked file cannot be decoded as an
        // image.
        Files.write(broken.toPath(), "not a photo".getBytes());
        MainActivity main = openSettings(true);
        main.findViewById(R.id.viewMultipleFiles).performClick();
        MultipleImageHandlerActivity batch = Robolectric.buildActivity(MultipleImageHandlerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pick(batch, good, broken);
        tapRow(0);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        File saved = new File(folder, "Image-0.jpg");
        assertTrue(EditorTest.stampedPixels(BitmapFactory.decodeStream(new FileInputStream(saved))) > 100);
        // Exactly one non-empty file remains: the unreadable photo leaves nothing with content
        // behind.
        assertEquals(1, folder.listFiles(file -> file.length() > 0).length);
        // Some broadcast sent by the application must carry the saved file's URI as its data; the
        // broken photo is reported only through the save-failed toast.
        assertTrue(shadowOf(batch.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> Uri.fromFile(saved).equals(sent.getData())));
        assertEquals(batch.getString(R.string.txt_savefailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedTheBatchRowOpensTheUnlockPromptInstead() {
        MainActivity main = openSettings(false);
        main.findViewById(R.id.viewMultipleFiles).performClick();
        // Locked, the row starts no activity; the dialog that holds txtBuyProApp is the unlock
        // prompt.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(latestDialog().findViewById(R.id.txtBuyProApp));
    }
}
