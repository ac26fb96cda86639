/*
 * Robolectric tests for the settings page, which openSettings opens from the main screen with its
 * argument choosing the unlocked (true) or locked (false) state. The tests cover the toggles and
 * the title and subtitle dialog, the default preset picker with deletion, and the camera folder
 * choice. They also cover added logos, the switch that stamps new photos, and the unlock prompt.
 * Each test clicks views by id and then checks preferences, view text, dialogs, toasts, or the
 * intents and services that were started.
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

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFragmentTest {

    @Before
    public void setUp() {
        Helpers.runTasksInline();
        // Reports external storage as mounted before every test, since these tests write and read
        // files under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesDefaultTextsAndVersion() {
        MainActivity main = openSettings(false);
        assertEquals("Version: 1.0", text(main, R.id.txtVersion));
        // Clicking the row turns the message setting off from its default of on; clicking the
        // switch itself turns it back on, so both flip the same preference.
        main.findViewById(R.id.viewShowMessage).performClick();
        assertFalse(MyApplication.prefs.getBoolean("key_show_message", true));
        main.findViewById(R.id.chkShowMessage).performClick();
        assertTrue(MyApplication.prefs.getBoolean("key_show_message", false));
        main.findViewById(R.id.viewSaveLastAsDefault).performClick();
        assertFalse(MyApplication.prefs.getBoolean("key_savelastasdefault", true));

        main.findViewById(R.id.viewTitleSubtitle).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.txtTitle)).setText("Shot On My Phone");
        ((EditText) dialog.findViewById(R.id.txtSubTitle)).setText("By Me");
        // Saving the dialog writes the subtitle to preferences but the title into the first
        // preset, which is read back from the stored presets.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("By Me", MyApplication.prefs.getString("key_text_subtitle", ""));
        assertEquals("Shot On My Phone", EditorTest.presets().get(0).getKEY_TEXT_TITLE());
    }

    @Test
    public void theDefaultPresetIsChosenAndThenTheCameraFolderAskedFor() {
        MainActivity main = openSettings(true);
        main.findViewById(R.id.viewDefaultShotOn).performClick();
        // Row 1 of the picker is Huawei; choosing it stores index 1 and updates the label.
        tapRow(1);
        assertEquals(1, MyApplication.prefs.getInt("key_default_shoton_index", 0));
        assertEquals("ShotOn for new photo: Huawei", text(main, R.id.txtDefaultShotOn));

        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the follow-up dialog must start an activity for result with request code 122,
        // the step that asks for the camera folder.
        assertEquals(122, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theLinksOpenTheStoreTheShareSheetMailTheDeveloperPageAndHelp() {
        MainActivity main = openSettings(false);
        main.findViewById(R.id.viewRate).performClick();
        assertEquals("market://details?id=com.draritro.shotonlogofree", shadowOf(main).getNextStartedActivity().getDataString());
        // The rate row also sets isRateclicked, the flag that keeps the launch-time rating popup
        // from appearing.
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));
        main.findViewById(R.id.viewShare).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.findViewById(R.id.viewSuggestions).performClick();
        // The suggestions mail is sent through a chooser whose inner intent has the message/rfc822
        // type.
        assertEquals("message/rfc822", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        main.findViewById(R.id.viewMoreApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.viewHelp).performClick();
        assertEquals(".HelpActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        main.findViewById(R.id.txtYogeshdama).performClick();
        assertEquals("http://www.appauthor.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void addedLogosAreCopiedToThePersonalFolderAndOfferedInTheLogoPicker() throws Exception {
        MainActivity main = openSettings(false);
        main.findViewById(R.id.viewAddLogo).performClick();
        // A 240 by 240 solid blue PNG, so the logo can be told apart in the editor preview later.
        File logo = Helpers.image("Download", "mylogo.png", 240, 240, Color.BLUE, Bitmap.CompressFormat.PNG);
        pick(main, logo);
        File copy = new File(Environment.getExternalStorageDirectory(), "shotonlogos/personal/mylogo.png");
        // An equal length shows a byte copy in shotonlogos/personal that keeps the original file
        // name.
        assertEquals(logo.length(), copy.length());

        ImageHandlerActivity editor = EditorTest.openPreset(1);
        shadowOf(editor).clickMenuItem(R.id.menu_changeLogo);
        // The logo grid holds 91 entries, and the added logo is the last one, at position 90.
        assertEquals(91, Helpers.find(latestDialog().getWindow().getDecorView(), GridView.class).getCount());
        tapRow(90);
        // An added logo is stored as index -1 together with the path of its copy, not as a grid
        // position.
        assertEquals(-1, MyApplication.prefs.getInt("key_logo_index", 0));
        assertEquals(copy.getPath(), MyApplication.prefs.getString("key_logo_image_path", ""));
        // More than 50 strongly blue pixels in the preview show that the personal logo is drawn.
        assertTrue(EditorTest.pixels(EditorTest.preview(editor),
                pixel -> Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60) > 50);
    }

    @Test
    public void theCameraFolderOfThePickedPhotoIsStoredAndShown() throws Exception {
        MainActivity main = openSettings(true);
        main.findViewById(R.id.viewCameraFolder).performClick();
        File shot = photo("DCIM/Camera", "IMG_1.jpg", 40, 30);
        pick(main, shot);
        // The stored value is the photo's parent folder with a trailing slash, such as
        // .../DCIM/Camera/, and the label shows the same string.
        String folder = shot.getParent() + "/";
        assertEquals(folder, MyApplication.prefs.getString("key_camera_folder_path", ""));
        assertEquals("Camera folder: " + folder, text(main, R.id.txtCameraFolderPath));
    }

    @Test
    public void unlockedTheStampingSwitchStartsTheServiceAndOffersTheDefaultPreset() {
        // Write permission is granted first. The switch click is then expected to turn on, start
        // ShotOnService and show the preset grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openSettings(true);
        main.findViewById(R.id.viewIsApplyOnNewPhoto).performClick();
        assertTrue(((SwitchCompat) main.findViewById(R.id.chkIsApplyOnNewPhoto)).isChecked());
        assertTrue(MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false));
        assertEquals(".ShotOnService", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getShortClassName());
        assertNotNull(Helpers.find(latestDialog().getWindow().getDecorView(), GridView.class));
    }

    @Test
    public void lockedTheStampingSwitchOpensTheUnlockPrompt() {
        MainActivity locked = openSettings(false);
        locked.findViewById(R.id.chkIsApplyOnNewPhoto).performClick();
        assertNotNull(latestDialog().findViewById(R.id.txtBuyProApp));
        // Locked, the click only shows the prompt, and the preference stays off.
        assertFalse(MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false));
    }

    @Test
    public void theUnlockPromptOpensTheProAppPageAndStartsNoPurchaseWhileBillingIsUnpaid() {
        MainActivity main = openSettings(false);
        main.findViewById(R.id.viewMultipleFiles).performClick();
        latestDialog().findViewById(R.id.txtBuyProApp).performClick();
        // The pro app link opens its store page and dismisses the prompt.
        assertEquals("market://details?id=com.example.shoton", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(latestDialog().isShowing());

        // The Unlock and Tip entries each dismiss a fresh prompt without starting any activity,
        // and the reward stays locked afterwards.
        for (int id : new int[]{R.id.txtUnlock, R.id.txtTip}) {
            main.findViewById(R.id.viewMultipleFiles).performClick();
            latestDialog().findViewById(id).performClick();
            assertFalse(latestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        assertFalse(AdConfig.isRewardUnlocked());
    }

    @Test
    public void aPresetIsDeletedFromThePickerButTheDefaultOneIsKept() {
        MainActivity main = openSettings(false);
        // Huawei, at index 1, is made the default before the picker opens.
        MyApplication.prefs.edit().putInt("key_default_shoton_index", 1).commit();
        main.findViewById(R.id.viewDefaultShotOn).performClick();
        GridView grid = Helpers.find(latestDialog().getWindow().getDecorView(), GridView.class);
        // Position 11 is the Default preset. Deleting it only shows the warning toast, and all 12
        // presets remain.
        grid.getAdapter().getView(11, null, grid).findViewById(R.id.viewDeleteShotOn).performClick();
        assertEquals(main.getString(R.string.txt_shotondeletewarning), ShadowToast.getTextOfLatestToast());
        assertEquals(12, EditorTest.presets().size());

        // Deleting Huawei, the current default, leaves 11 presets, moves MOTO into slot 1 and
        // resets the default index to 0.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.viewDeleteShotOn).performClick();
        assertEquals(11, EditorTest.presets().size());
        assertEquals("MOTO", EditorTest.presets().get(1).getKEY_SHOTON_NAME());
        assertEquals(0, MyApplication.prefs.getInt("key_default_shoton_index", -1));

        // After the shift, Default sits at position 10, so this tap makes it the default. Deleting
        // preset 0 then shifts Default to 9, and the stored index follows: 10 - 1 = 9.
        tapRow(10);
        main.findViewById(R.id.viewDefaultShotOn).performClick();
        grid = Helpers.find(latestDialog().getWindow().getDecorView(), GridView.class);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.viewDeleteShotOn).performClick();
        assertEquals(9, MyApplication.prefs.getInt("key_default_shoton_index", -1));
        // A freshly opened settings page still labels Default as the preset for new photos.
        assertEquals("ShotOn for new photo: Default", text(openSettings(false), R.id.txtDefaultShotOn));
    }
}
