/*
 * Robolectric tests that drive the photo editor from end to end. Each test starts MainActivity and
 * taps a card to get the editor's intent, then answers the editor's photo picker with a generated
 * grey JPEG. It then clicks menus, dialogs and controls, checking shared preferences, the stored
 * presets and the rendered preview bitmap. Background tasks run inline and idle() drains the main
 * looper, so their results land before each assertion.
 */
package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.idle;
import static com.draritro.shotonlogofree.Helpers.latestDialog;
import static com.draritro.shotonlogofree.Helpers.photo;
import static com.draritro.shotonlogofree.Helpers.pick;
import static com.draritro.shotonlogofree.Helpers.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Runs before any activity is built, so every AsyncTask the editor starts does its background
     * work at once and only the delivery of its result waits for idle().
     */
    @Before
    public void setUp() {
        Helpers.runTasksInline();
    }

    /** Starts the app, taps the card at `position` of the main list and returns what it opens. */
    static Intent tapCard(int position) {
        // A new MainActivity is built on each call. Scrolling and idling first lets the
        // RecyclerView lay out the row, since findViewHolderForAdapterPosition has no holder for a
        // row that is not laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.featured_recycler_view);
        list.scrollToPosition(position);
        idle();
        // Clears the activities started during setup, so getNextStartedActivity returns the intent
        // started by this click.
        shadowOf(main).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_heading).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the preset card at `position` in the editor with a picked photo. */
    static ImageHandlerActivity openPreset(int position) throws Exception {
        // The editor starts a picker request while it is being created, so pick can answer that
        // request at once with a 400 by 300 grey photo.
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(position)).setup().get();
        pick(editor, photo("DCIM", "photo.jpg", 400, 300));
        return editor;
    }

    /** The stored presets newest first, as the list shows them. */
    static ArrayList<ShotOn> presets() {
        // Reversing puts the newest preset at index 0. The asserts below show that card n of the
        // main list (n from 1) edits presets().get(n - 1), while card 0 opens the editor with no
        // preset loaded.
        ArrayList<ShotOn> list = new ManageShotOn().getListOfShotOn(MyApplication.appContext);
        Collections.reverse(list);
        return list;
    }

    @Test
    public void loadWatermarkLoadsTheTappedPreset() throws Exception {
        ImageHandlerActivity editor = openPreset(2);
        assertEquals("Shot On Huawei Mate 10", MyApplication.prefs.getString("key_text_title", ""));
        // A subtitle is typed and confirmed while card 2's preset is loaded, so the later load has
        // a fresh edit to override.
        shadowOf(editor).clickMenuItem(R.id.menu_changeText);
        ((EditText) dialog().findViewById(R.id.txtSubTitle)).setText("By Checker B");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(editor).clickMenuItem(R.id.menu_load_watermark);
        // Row n of the load dialog is presets().get(n). Row 2 is a different preset from the one
        // opened, and its stored subtitle replaces the typed one in the preview.
        tapRow(2);
        assertEquals("By Your Name", ((TextView) editor.findViewById(R.id.txtSubHeaderFontPreview)).getText().toString());
        // This placement click saves into the preset loaded last. Index 2 must still hold its own
        // subtitle, not the text typed before the load.
        editor.findViewById(R.id.txtRight).performClick();
        idle();
        assertEquals("By Your Name", presets().get(2).getKEY_TEXT_SUBTITLE());

        // Loading rows 0 and 3 as well checks that each row maps to the preset at the same index
        // of presets().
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

        // With card 2 open, the edit lands only in presets().get(1); the neighbours at 0 and 2
        // keep their titles.
        assertEquals("Shot On My Phone", presets().get(1).getKEY_TEXT_TITLE());
        assertEquals("By Me", presets().get(1).getKEY_TEXT_SUBTITLE());
        assertEquals("Shot On Google Pixel", presets().get(0).getKEY_TEXT_TITLE());
        assertEquals("Shot On Moto G5s+", presets().get(2).getKEY_TEXT_TITLE());

        // Card 0 opens the editor with nothing loaded, so text edits made there must leave every
        // stored preset unchanged until it is saved under a name.
        ImageHandlerActivity unnamed = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(0)).setup().get();
        pick(unnamed, photo("DCIM", "photo.jpg", 400, 300));
        // Picking a photo for card 0 opens a logo list dialog, as the next test shows. Dismissing
        // it makes the text dialog the latest one for dialog().
        dialog().dismiss();
        ArrayList<ShotOn> before = presets();
        shadowOf(unnamed).clickMenuItem(R.id.menu_changeText);
        ((EditText) dialog().findViewById(R.id.txtTitle)).setText("Shot On Unnamed");
        ((EditText) dialog().findViewById(R.id.txtSubTitle)).setText("By Nobody");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Compares titles and subtitles index by index against the snapshot taken before the edit.
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getKEY_TEXT_TITLE(), presets().get(i).getKEY_TEXT_TITLE());
            assertEquals(before.get(i).getKEY_TEXT_SUBTITLE(), presets().get(i).getKEY_TEXT_SUBTITLE());
        }
        // Saving under a name stores the edited texts as a new preset at index 0.
        shadowOf(unnamed).clickMenuItem(R.id.menu_save_watermark);
        ((EditText) dialog().findViewById(R.id.txtShotOnName)).setText("Unnamed");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Shot On Unnamed", presets().get(0).getKEY_TEXT_TITLE());
        assertEquals("By Nobody", presets().get(0).getKEY_TEXT_SUBTITLE());
    }

    static Bitmap preview(ImageHandlerActivity editor) {
        // The cast assumes the preview ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
    }

    /** How many pixels of the rendered photo are no longer the plain grey photo. */
    static int stampedPixels(Bitmap bitmap) {
        // Helpers.photo fills the image with Color.GRAY, whose red and blue are both 136. A pixel
        // counts when either channel is more than 24 away, which leaves room for JPEG noise. For
        // example, red 170 differs by 34 and counts, while red 150 differs by 14 and does not.
        return pixels(bitmap, pixel -> Math.abs(Color.red(pixel) - 136) > 24 || Math.abs(Color.blue(pixel) - 136) > 24);
    }

    /** How many pixels of the bitmap match. */
    static int pixels(Bitmap bitmap, IntPredicate matches) {
        int count = 0;
        // Calls getPixel once per pixel, row by row; a 400 by 300 preview takes 120000 calls.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (matches.test(bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    static AlertDialog dialog() {
        // Returns whichever dialog was shown last, so it must be called after the wanted dialog
        // opens and before another one does.
        return (AlertDialog) latestDialog();
    }

    @Test
    public void newWatermarkTakesAPhotoALogoAndANameAndSavesThePreset() throws Exception {
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(0)).setup().get();
        pick(editor, photo("DCIM", "photo.jpg", 400, 300));
        // The logo list appears after the pick for card 0, and row 5 sets key_logo_index to 5.
        tapRow(5);
        assertEquals(5, MyApplication.prefs.getInt("key_logo_index", -1));

        // The dialog that follows the logo choice is confirmed with no name typed, which only
        // shows the name warning and keeps the 12 stored presets.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(editor.getString(R.string.txt_namewarning), ShadowToast.getTextOfLatestToast());
        assertEquals(12, presets().size());

        // A named save adds a thirteenth preset at index 0 with the chosen logo. The preview keeps
        // the photo's 400 pixel width and has more than 100 stamped pixels.
        shadowOf(editor).clickMenuItem(R.id.menu_save_watermark);
        ((EditText) dialog().findViewById(R.id.txtShotOnName)).setText("Mine");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(13, presets().size());
        assertEquals("Mine", presets().get(0).getKEY_SHOTON_NAME());
        assertEquals(5, presets().get(0).getKEY_LOGO_INDEX());
        assertEquals(400, preview(editor).getWidth());
        assertTrue(stampedPixels(preview(editor)) > 100);
    }

    @Test
    public void aPhotoTakenSidewaysIsStampedUpright() throws Exception {
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(1)).setup().get();
        File sideways = photo("DCIM", "sideways.jpg", 400, 300);
        // Writing a 90 degree EXIF orientation into the 400 by 300 file means the preview must
        // come out 300 wide and 400 high, turned upright.
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pick(editor, sideways);

        assertEquals(300, preview(editor).getWidth());
        assertEquals(400, preview(editor).getHeight());
    }

    @Test
    public void eachControlReRendersAndIsWrittenIntoThePreset() throws Exception {
        // Card 1 loads presets().get(0), so every write below is checked at index 0.
        ImageHandlerActivity editor = openPreset(1);
        Bitmap before = preview(editor);
        editor.findViewById(R.id.txtRight).performClick();
        idle();
        assertEquals(2, presets().get(0).getKEY_PLACE_POSITION());
        // After the re-render the preview must be a different Bitmap object, not the one read
        // before the click.
        assertNotSame(before, preview(editor));
        editor.findViewById(R.id.txtTop).performClick();
        idle();
        assertEquals(0, presets().get(0).getKEY_PLACE_POSITION_VERTICAL());

        SeekBar titleSize = editor.findViewById(R.id.seekbarSizeTitle);
        // The activity's SeekBar callbacks are called directly with progress 45 and then stop
        // tracking; after that the preset holds 45.
        editor.onProgressChanged(titleSize, 45, true);
        editor.onStopTrackingTouch(titleSize);
        idle();
        assertEquals(45, presets().get(0).getKEY_SIZE_TITLE());
        SeekBar logoSize = editor.findViewById(R.id.seekbarSizeLogo);
        // A start and stop with no progress change still saves the bar's current progress into the
        // preset.
        editor.onStartTrackingTouch(logoSize);
        editor.onStopTrackingTouch(logoSize);
        idle();
        assertEquals(logoSize.getProgress(), presets().get(0).getKEY_SIZE_LOGO());

        editor.findViewById(R.id.imgColorPreviewSubTitle).performClick();
        // Pending platform fragment transactions are run so that the colour picker is showing
        // before the assert.
        editor.getFragmentManager().executePendingTransactions();
        assertTrue(latestDialog().isShowing());
        // The choice is delivered by calling onColorSelected directly with dialog id 1002 and red.
        editor.onColorSelected(1002, Color.RED);
        idle();
        assertEquals(Color.RED, presets().get(0).getKEY_COLOR_SUB_TITLE());

        editor.findViewById(R.id.viewChkApplyLogoColor).performClick();
        idle();
        assertTrue(presets().get(0).isKEY_COLOR_LOGO_IS_APPLY());

        editor.findViewById(R.id.imgFontHeader).performClick();
        // Row 1 of the font list that the header font click opens becomes the preset's title font
        // index.
        tapRow(1);
        assertEquals(1, presets().get(0).getKEY_TITLE_FONT_INDEX());
    }

    @Test
    public void positionStepsAndResetsActOnTheChosenElement() throws Exception {
        ImageHandlerActivity editor = openPreset(1);
        SeekBar x = editor.findViewById(R.id.seekbarPositionX);
        // With the subtitle chosen, each arrow click moves its position by one step: X goes to 52
        // after two increases and Y to 49 after one decrease. The logo's key_position_x stays at
        // 50.
        editor.findViewById(R.id.txtSubTitleToggle).performClick();
        editor.findViewById(R.id.imgIncreaseX).performClick();
        editor.findViewById(R.id.imgIncreaseX).performClick();
        editor.findViewById(R.id.imgDecreaseY).performClick();
        assertEquals(52, MyApplication.prefs.getInt("key_subheader_position_x", 0));
        assertEquals(49, MyApplication.prefs.getInt("key_subheader_position_y", 0));
        assertEquals(50, MyApplication.prefs.getInt("key_position_x", 50));

        // The X bar shows the chosen element's value: 50 for the logo, then 52 again once the
        // subtitle is chosen.
        editor.findViewById(R.id.txtLogoToggle).performClick();
        assertEquals(50, x.getProgress());
        editor.findViewById(R.id.txtSubTitleToggle).performClick();
        assertEquals(52, x.getProgress());
        // With the subtitle chosen, this reset sets only the subtitle's Y back to 50 and keeps X
        // at 52, and both values are saved into the preset.
        editor.findViewById(R.id.imgResetLogoYPosition).performClick();
        idle();
        assertEquals(52, presets().get(0).getKEY_SUBHEADER_POSITION_X());
        assertEquals(50, presets().get(0).getKEY_SUBHEADER_POSITION_Y());
    }

    @Test
    public void theBottomNavigationSwitchesPanelsWithAnAnimationAndThePanelCanBeHidden() throws Exception {
        ImageHandlerActivity editor = openPreset(1);
        View place = editor.findViewById(R.id.viewPlaceIt);
        View size = editor.findViewById(R.id.viewSize);
        ((BottomNavigationView) editor.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_size);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals(View.VISIBLE, place.getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, place.getVisibility());
        assertEquals(0f, size.getTranslationX(), 0.01f);

        // The preview toggle hides the current panel and shows it again on the second click.
        editor.findViewById(R.id.imgHideShowPreview).performClick();
        assertEquals(View.GONE, size.getVisibility());
        editor.findViewById(R.id.imgHideShowPreview).performClick();
        assertEquals(View.VISIBLE, size.getVisibility());
    }

    @Test
    public void theMenuSavesTheWatermarkAndChangesTheImageAndTheLogo() throws Exception {
        ImageHandlerActivity editor = openPreset(1);
        editor.findViewById(R.id.txtRight).performClick();
        idle();
        // Saving as Copy adds a new newest preset whose id differs from each of the other twelve,
        // and which carries the texts of the loaded Google Pixel preset.
        shadowOf(editor).clickMenuItem(R.id.menu_save_watermark);
        ((EditText) dialog().findViewById(R.id.txtShotOnName)).setText("Copy");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Copy", presets().get(0).getKEY_SHOTON_NAME());
        for (ShotOn other : presets().subList(1, 13)) {
            assertNotEquals(other.getId(), presets().get(0).getId());
        }
        assertEquals("Shot On Google Pixel", presets().get(0).getKEY_TEXT_TITLE());

        shadowOf(editor).clickMenuItem(R.id.menu_changeImage);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Cancelling a change-image picker keeps the editor open because a photo is already
        // loaded. A cancelled first picker finishes the editor instead, as a later test shows.
        shadowOf(editor).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(!editor.isFinishing());
        shadowOf(editor).clickMenuItem(R.id.menu_changeImage);
        pick(editor, photo("DCIM", "other.jpg", 200, 100));
        assertEquals(200, preview(editor).getWidth());

        // Changing the logo writes index 7 into the current preset; the count stays at 13.
        shadowOf(editor).clickMenuItem(R.id.menu_changeLogo);
        tapRow(7);
        assertEquals(7, presets().get(0).getKEY_LOGO_INDEX());
        assertEquals(13, presets().size());

        int original = presets().get(1).getId();
        // Settings is opened locked. Deleting grid row 0 removes the newest preset, Copy, so the
        // preset that was at index 1 moves to index 0.
        Helpers.openSettings(false).findViewById(R.id.viewDefaultShotOn).performClick();
        GridView grid = Helpers.find(latestDialog().getWindow().getDecorView(), GridView.class);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.viewDeleteShotOn).performClick();
        assertEquals(12, presets().size());
        assertEquals(original, presets().get(0).getId());
    }

    @Test
    public void savesTheStampedJpegInTheChosenQualityOrOverTheOriginalAndSharesIt() throws Exception {
        ImageHandlerActivity editor = openPreset(1);
        // Sharing before any save only shows the save-first toast.
        shadowOf(editor).clickMenuItem(R.id.action_share);
        assertEquals(editor.getString(R.string.txt_saveimagefirst), ShadowToast.getTextOfLatestToast());

        shadowOf(editor).clickMenuItem(R.id.action_save);
        // A default save writes one file into shotonsave, and the latest broadcast carries that
        // file's URI as its data.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File[] high = new File(Environment.getExternalStorageDirectory(), "shotonsave").listFiles();
        assertEquals(1, high.length);
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(high[0]), broadcasts.get(broadcasts.size() - 1).getData());
        // A low-quality save adds a second, smaller file. listFiles has no fixed order, so the new
        // file is found by excluding the first.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        ((RadioGroup) dialog().findViewById(R.id.radioGroupQuality)).check(R.id.radioQualityLow);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File[] both = new File(Environment.getExternalStorageDirectory(), "shotonsave").listFiles();
        assertEquals(2, both.length);
        File low = both[0].equals(high[0]) ? both[1] : both[0];
        assertTrue(low.length() < high[0].length());

        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        long plain = original.length();
        // With chkReplaceFile ticked, the stamped image is written over DCIM/photo.jpg, changing
        // its length, and no third file appears in shotonsave.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        dialog().findViewById(R.id.chkReplaceFile).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotEquals(plain, original.length());
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "shotonsave").listFiles().length);

        // Share then starts a chooser whose wrapped send intent carries a content URI under the
        // asserted authority, with a path ending in the replaced original.
        shadowOf(editor).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.shotonlogofree.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("DCIM/photo.jpg"));
    }

    @Test
    public void aSaveKeepsEarlierSavesAndAFailedOneIsNotReportedAsSaved() throws Exception {
        ImageHandlerActivity editor = openPreset(1);
        // Image-1 to Image-9999 exist and are empty, so the save must take Image-0.jpg and leave
        // exactly one non-empty file.
        File folder = Helpers.crowdSaveFolder();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(folder, "Image-0.jpg").length() > 0);
        assertEquals(1, folder.listFiles(file -> file.length() > 0).length);

        // With the source photo deleted and all 10000 names taken, the next save reports failure
        // and adds no file.
        new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg").delete();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(editor.getString(R.string.txt_savefailed), ShadowToast.getTextOfLatestToast());
        assertEquals(10000, folder.listFiles().length);
    }

    @Test
    public void withoutAPickedPhotoTheEditorClosesWithAHint() {
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(1)).setup().get();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Cancelling the first picker finishes the editor and shows the must-pick toast.
        shadowOf(editor).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.txt_mustpic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPresetWhoseLogoFileIsGoneFallsBackToTheFirstLogo() throws Exception {
        // tapCard(1) starts the app once before the stored list is read. The last stored entry,
        // the newest one, gets logo index -1 and a path to a file that does not exist, and is
        // written back through updateShotOn.
        tapCard(1);
        ArrayList<ShotOn> stored = new ManageShotOn().getListOfShotOn(MyApplication.appContext);
        ShotOn pixel = stored.get(stored.size() - 1);
        pixel.setKEY_LOGO_INDEX(-1);
        pixel.setKEY_LOGO_IMAGE_PATH(new File(Environment.getExternalStorageDirectory(), "gone.png").getPath());
        new ManageShotOn().updateShotOn(MyApplication.appContext, pixel, 0);

        // Opening that card again must fall back to the first bundled logo resource and still
        // stamp the photo.
        ImageHandlerActivity editor = Robolectric.buildActivity(ImageHandlerActivity.class, tapCard(1)).setup().get();
        pick(editor, photo("DCIM", "photo.jpg", 400, 300));
        assertEquals(MyApplication.getIconResAt(0), editor.logoResId);
        assertTrue(stampedPixels(preview(editor)) > 100);
    }
}
