/*
 * Runs the editing screen that stamps a logo, a title and a subtitle onto a picked photo and saves
 * the result as a JPEG. Every setting lives in MyApplication.prefs: a control writes a key, then a
 * new PreviewTask calls buildPreviewBitmap on a worker thread, which reads those keys and redraws
 * the whole image. Its onPostExecute shows the bitmap and copies the same keys back into the
 * active ShotOn preset through updateCurrentShotOn. Presets come from ManageShotOn in reversed
 * order, and loadShotOn pours one into the preferences before rendering. Saving runs through
 * showSaveDialog, SaveTask, buildSaveBitmap and saveBitmap, and a photo must be picked first
 * because both builders decode sourceImagePath.
 */
package com.draritro.shotonlogofree;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.draritro.shotonlogofree.adapter.GridViewItem;
import com.draritro.shotonlogofree.adapter.LogoImageAdapter;
import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;
import com.draritro.shotonlogofree.adapter.ShotOnAdapter;
import com.draritro.shotonlogofree.adapter.fontAdapter;
import com.draritro.shotonlogofree.util.ExifRotator;
import com.draritro.shotonlogofree.util.animation.Animate;
import com.draritro.shotonlogofree.util.animation.Techniques;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click, seek bar and color dialog listener. One onClick and one
 * onStopTrackingTouch therefore switch on view ids to tell the controls apart, and each new
 * control needs a case in the matching switch.
 */
public class ImageHandlerActivity extends AppCompatActivity
        implements View.OnClickListener, ColorPickerDialogListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Chooses which element the shared X/Y seek bars, step buttons and reset buttons act on.
     * EDIT_MODE_LOGO uses key_position_x/y, EDIT_MODE_TITLE the header keys and EDIT_MODE_SUBTITLE
     * the subheader keys. The toggles in onClick assign the literal values 0, 1 and 2, so those
     * numbers must stay equal to these constants.
     */
    int editMode = EDIT_MODE_LOGO;
    public static final int EDIT_MODE_LOGO = 0;
    public static final int EDIT_MODE_TITLE = 1;
    public static final int EDIT_MODE_SUBTITLE = 2;
    ImageView previewImage;
    /**
     * When true, saveBitmap overwrites the file at sourceImagePath instead of creating a new one.
     * showSaveDialog resets it to false each time it opens, so the choice never carries over from
     * an earlier save.
     */
    boolean replaceExisting = false;
    /**
     * Fallback title whenever key_text_title is unset. It is built once, when the class loads,
     * from the device manufacturer string.
     */
    public static final String defaultTitle = "Shot On " + Build.MANUFACTURER;

    /**
     * Request code for replacing the photo from the menu. onActivityResult treats an empty result
     * for this code as a cancel and keeps the current photo. An empty result for any other code
     * closes the screen.
     */
    public static final int PHOTO_GALLERY_REQUEST = 112;
    // JPEG quality: 0 = low (40), 1 = medium (75), 2 = high (100)
    int jpegQuality = 2;

    /**
     * Holds the logo picker or preset picker that is open, so their grid click listeners can
     * dismiss it. Each picker overwrites it when it opens, so only the most recent one can be
     * dismissed through this field.
     */
    AlertDialog dialog = null;

    /**
     * Scratch typeface reused by bindViews, the font picker and both bitmap builders. Its value
     * only matters right after the line that assigns it; nothing reads it later expecting a
     * lasting choice.
     */
    private Typeface selectedTypeface;
    /**
     * Typeface of the title preview as inflated. bindViews captures it before any custom font is
     * applied, and it is used whenever a stored font index is 0.
     */
    private Typeface defaultTypeface;
    private ImageView logoColorButton;
    private ImageView titleColorButton;
    private ImageView subTitleColorButton;
    private ImageView titleFontButton;

    private ImageView subTitleFontButton;
    private TextView titleFontPreview;
    private TextView subTitleFontPreview;
    private LinearLayout applyLogoColorLayout;
    private CheckBox changeLogoColorCheckBox;
    /**
     * Text actually drawn by the bitmap builders. onCreate, loadShotOn and the text dialog
     * overwrite these starting values before any render, so the builders always draw stored or
     * preset text.
     */
    private String titleText = "SHOT ON ";
    private String subTitleText = "By Sam Example";
    /**
     * Drawable id of the built-in logo to draw, or -1 meaning the logo is the file at
     * logoImagePath. When that file fails the PathUtils check, the builders switch to the first
     * icon from MyApplication.getIconResAt(0) and keep it here for later renders.
     */
    int logoResId = R.drawable.logo_othermobile;
    String logoImagePath = "";
    private ShotOn currentShotOn;
    /**
     * Static list read from R.array.arrayFonts, filled only by bindViews(false). Entry i names the
     * asset fonts/<name>.ttf and matches a stored font index, with 0 meaning the default typeface.
     * Any index read from preferences must stay within its length.
     */
    private static String[] fontNames;
    private ImageView previewBackground;
    /**
     * Which preset is active. 0 means none is chosen yet: picking a photo then opens the logo
     * picker, and picking a logo opens the name dialog. loadShotOn reads element index - 1 of the
     * reversed list, so a value of 1 selects that list's first entry.
     */
    int selectedIndex = 0;
    private SeekBar logoSizeSeekBar;
    private SeekBar titleSizeSeekBar;
    private SeekBar subTitleSizeSeekBar;
    private SeekBar positionXSeekBar;
    private SeekBar positionYSeekBar;
    private ImageView increaseXButton;
    private ImageView decreaseXButton;
    private ImageView increaseYButton;
    private ImageView decreaseYButton;
    private TextView subTitleToggle;
    private TextView titleToggle;
    private TextView logoToggle;
    /**
     * Id of the bottom navigation item shown last. showPanel compares against it to tell a repeat
     * tap from a switch, so it must be updated only after showPanel has run.
     */
    private int selectedMenuId;
    private LinearLayout placeItPanel;
    private LinearLayout sizePanel;
    private LinearLayout positionXYPanel;
    private LinearLayout colorPanel;
    private LinearLayout fontPanel;
    /**
     * The panel now on screen and the one before it. The shared animationListener hides
     * previousPanel when a slide-out ends, so both fields must be set before that animation
     * starts.
     */
    private View currentPanel;
    private View previousPanel;
    private TextView leftButton;
    private TextView centerButton;
    private TextView rightButton;
    private TextView topButton;
    private TextView middleButton;
    private TextView bottomButton;
    /**
     * Progress of the bar the user touched last, taken when the touch starts and then as it is
     * dragged. onStopTrackingTouch stores it under the key for the bar that was released.
     * Programmatic setProgress calls don't change it, because onProgressChanged ignores them.
     */
    private int progressValue = 50;
    /**
     * Replaced in bindViews by key_size_width and key_size_height, with these same numbers as
     * defaults.
     */
    private int shotWidth = 360;
    private int shotHeight = 160;
    /**
     * Path of the photo being edited, taken from the first picked image. Both builders decode it,
     * and saveBitmap writes over it when replaceExisting is set.
     */
    private String sourceImagePath = "";
    /**
     * Path of the last written JPEG. It is empty until a save and is cleared whenever a picker
     * result arrives, so sharing needs a save of the current photo.
     */
    private String savedImagePath = "";
    /**
     * Whether the current settings panel is shown. It flips on each tap of the hide/show button.
     */
    private boolean previewVisible = true;
    private ImageView hidePreviewButton;
    private ImageView resetLogoYButton;
    private ImageView resetLogoXButton;
    private ImageView resetLogoSizeButton;
    private ImageView resetSizeTitleButton;
    private ImageView resetSizeSubTitleButton;
    private AdView adView;

    /**
     * Writes the rendered bitmap as a JPEG, either over the source photo or as Image-N.jpg in a
     * shotonsave folder under external storage, with N from 0 to 9999. It runs on SaveTask's
     * worker thread. Any failure is printed and returns false, and the file at the target stays
     * as it was.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/shotonsave");
        // Creates the folder when it is missing. The result is not checked, so a failure shows
        // only as an exception when the stream opens, which the catch below absorbs.
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt(10000) returns 0 to 9999; for example 4821 gives Image-4821.jpg. A number
        // whose file already exists is drawn again, so an earlier save is never replaced.
        int n = generator.nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File file = null;
        if (replaceExisting) {
            file = new File(sourceImagePath);

        } else {
            file = new File(myDir, fname);
            while (file.exists()) {
                file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
            }
        }
        // The JPEG is written beside the target first and moved over it only when whole, so a
        // failed write leaves the source photo in replace mode as it was.
        File written = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(written)) {
            // A jpegQuality outside 0 to 2 matches no case, so nothing is written and the save
            // fails.
            boolean compressed = false;
            switch (jpegQuality) {
                case 0:
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                    break;
                case 1:
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    break;
                case 2:
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    break;
            }
            out.flush();
            out.close();
            AppUtils.moveWrittenOver(compressed, written, file);
            // Recorded only once the file is written, so share and SaveTask.onPostExecute use a
            // finished file.
            savedImagePath = file.getAbsolutePath();
            AppUtils.scanMediaFile(savedImagePath, ImageHandlerActivity.this);
            AppUtils.showRandomRating(ImageHandlerActivity.this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            written.delete();
            return false;
        }
    }

    /**
     * Dialog for image save settings
     */
    private void showSaveDialog() {
        // Resetting here means a replace choice from an earlier save never carries over; the box
        // must be ticked again for each save.
        replaceExisting = false;
        AlertDialog saveDialog = new AlertDialog.Builder(this).create();
        saveDialog.setTitle(getString(R.string.txt_savetitle));
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.save_dialog_layout, null,
                false);

        EditText txtFileName = dialogView
                .findViewById(R.id.txtFileName);

        CheckBox chkReplaceFile = dialogView
                .findViewById(R.id.chkReplaceFile);
        RadioGroup radioGroupQuality = dialogView
                .findViewById(R.id.radioGroupQuality);

        RadioButton radioLow = dialogView
                .findViewById(R.id.radioQualityLow);

        RadioButton radioMedium = dialogView
                .findViewById(R.id.radioQualityMedium);

        RadioButton radioHigh = dialogView
                .findViewById(R.id.radioQualityHigh);


        // Every opening starts on high quality, in step with jpegQuality = 2 on the next line, so
        // the radio group and the field agree before any change.
        radioHigh.setChecked(true);
        jpegQuality = 2;

        // The file name field is hidden and disabled; the saved name always comes from the random
        // numbering in saveBitmap.
        chkReplaceFile.setChecked(false);
        txtFileName.setEnabled(false);
        txtFileName.setVisibility(View.GONE);

        chkReplaceFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkReplaceFile.isChecked()) {

                }
                // Reads the checked state after the click has already toggled it, so
                // replaceExisting always matches the box.
                replaceExisting = chkReplaceFile.isChecked();

            }
        });

        radioGroupQuality
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps each radio id to the jpegQuality code that saveBitmap switches on.
                        // An unknown id leaves the previous code in place.
                        switch (checkedId) {
                            case R.id.radioQualityLow:
                                jpegQuality = 0;
                                break;

                            case R.id.radioQualityMedium:
                                jpegQuality = 1;
                                break;

                            case R.id.radioQualityHigh:
                                jpegQuality = 2;
                                break;

                        }
                    }
                });
        // A rectangle ad is placed in the dialog's own banner container and loaded. Both buttons
        // destroy it, so it doesn't outlive the dialog.
        final AdView bannerAd = new AdView(this, getString(R.string.fb_ad_medium_ad), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout banner = dialogView.findViewById(R.id.banner_container_2);
        banner.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();
        saveDialog.setView(dialogView);

        saveDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.txt_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                        // Rendering and writing happen in a new SaveTask on a worker thread behind
                        // a blocking spinner, using the jpegQuality and replaceExisting values
                        // chosen in this dialog.
                        new SaveTask(ImageHandlerActivity.this, previewImage)
                                .execute();
                    }
                });

        saveDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.txt_Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                    }
                });
        // Not cancelable, so the dialog closes only through Save or Cancel. Those are the two
        // places where the ad is destroyed.
        saveDialog.setCancelable(false);
        saveDialog.show();
    }

    /**
     * Pushes stored preferences into the controls. With refreshOnly false it first finds every
     * view and registers listeners; this has to happen once, from onCreate, before any other
     * method touches the views. loadShotOn passes true to refresh only. The refresh updates the
     * text previews and their fonts, the color swatches, the sliders and the highlighted placement
     * buttons, then returns the panel state to the placement panel.
     */
    private void bindViews(boolean refreshOnly) {
        if (!refreshOnly) {

            hidePreviewButton = findViewById(R.id.imgHideShowPreview);
            hidePreviewButton.setOnClickListener(this);
            resetLogoYButton = findViewById(R.id.imgResetLogoYPosition);
            resetLogoYButton.setOnClickListener(this);
            resetLogoXButton = findViewById(R.id.imgResetLogoXPosition);
            resetLogoXButton.setOnClickListener(this);
            resetLogoSizeButton = findViewById(R.id.imgResetLogoSize);
            resetLogoSizeButton.setOnClickListener(this);
            resetSizeTitleButton = findViewById(R.id.imgResetSizeTitle);
            resetSizeTitleButton.setOnClickListener(this);
            resetSizeSubTitleButton = findViewById(R.id.imgResetSizeSubTitle);
            resetSizeSubTitleButton.setOnClickListener(this);

            titleFontPreview = findViewById(R.id.txtHeaderFontPreview);
            titleFontPreview.setOnClickListener(this);
            defaultTypeface = titleFontPreview.getTypeface();
            subTitleFontPreview = findViewById(R.id.txtSubHeaderFontPreview);
            subTitleFontPreview.setOnClickListener(this);
            // fontNames is filled only on this branch, so every later font lookup depends on
            // bindViews(false) having run first.
            fontNames = getResources().getStringArray(R.array.arrayFonts);
            applyLogoColorLayout = findViewById(R.id.viewChkApplyLogoColor);
            applyLogoColorLayout.setOnClickListener(this);
            titleFontButton = findViewById(R.id.imgFontHeader);
            titleFontButton.setOnClickListener(this);
            subTitleFontButton = findViewById(R.id.imgFontSubHeader);
            subTitleFontButton.setOnClickListener(this);
            changeLogoColorCheckBox = findViewById(R.id.chkChangeLogoColor);
            changeLogoColorCheckBox.setOnClickListener(this);

            previewBackground = findViewById(R.id.imgPreviewBackground);
            logoColorButton = findViewById(R.id.imgColorPreviewLogo);
            logoColorButton.setOnClickListener(this);
            titleColorButton = findViewById(R.id.imgColorPreviewTitle);
            titleColorButton.setOnClickListener(this);
            subTitleColorButton = findViewById(R.id.imgColorPreviewSubTitle);
            subTitleColorButton.setOnClickListener(this);


            positionXSeekBar = findViewById(R.id.seekbarPositionX);
            decreaseXButton = findViewById(R.id.imgDecreaseX);
            decreaseXButton.setOnClickListener(this);
            increaseXButton = findViewById(R.id.imgIncreaseX);
            increaseXButton.setOnClickListener(this);
            positionYSeekBar = findViewById(R.id.seekbarPositionY);
            decreaseYButton = findViewById(R.id.imgDecreaseY);
            decreaseYButton.setOnClickListener(this);
            increaseYButton = findViewById(R.id.imgIncreaseY);
            increaseYButton.setOnClickListener(this);
            logoSizeSeekBar = findViewById(R.id.seekbarSizeLogo);
            // Logo size is a percent of the image height from 0 to 10. Text sizes run to 60 and
            // are later turned into pixels with dpToPx. Positions run 0 to 100, with 50 as the
            // neutral middle used by the builders.
            logoSizeSeekBar.setMax(10);
            logoSizeSeekBar.setOnSeekBarChangeListener(this);

            titleSizeSeekBar = findViewById(R.id.seekbarSizeTitle);
            titleSizeSeekBar.setMax(60);
            titleSizeSeekBar.setOnSeekBarChangeListener(this);

            subTitleSizeSeekBar = findViewById(R.id.seekbarSizeSubTitle);
            subTitleSizeSeekBar.setMax(60);
            subTitleSizeSeekBar.setOnSeekBarChangeListener(this);
            positionXSeekBar.setMax(100);
            positionXSeekBar.setOnSeekBarChangeListener(this);
            positionYSeekBar.setMax(100);
            positionYSeekBar.setOnSeekBarChangeListener(this);
            previewImage = findViewById(R.id.imgPreview);

            logoToggle = findViewById(R.id.txtLogoToggle);
            logoToggle.setOnClickListener(this);
            titleToggle = findViewById(R.id.txtTitleToggle);
            titleToggle.setOnClickListener(this);
            subTitleToggle = findViewById(R.id.txtSubTitleToggle);
            subTitleToggle.setOnClickListener(this);

            leftButton = findViewById(R.id.txtLeft);
            leftButton.setOnClickListener(this);
            rightButton = findViewById(R.id.txtRight);
            rightButton.setOnClickListener(this);
            centerButton = findViewById(R.id.txtCenter);
            centerButton.setOnClickListener(this);

            topButton = findViewById(R.id.txtTop);
            topButton.setOnClickListener(this);
            middleButton = findViewById(R.id.txtMiddle);
            middleButton.setOnClickListener(this);
            bottomButton = findViewById(R.id.txtBottom);
            bottomButton.setOnClickListener(this);

            placeItPanel = findViewById(R.id.viewPlaceIt);
            positionXYPanel = findViewById(R.id.viewPositionXY);
            // Only the placement panel starts visible; the others appear when showPanel animates
            // them in.
            positionXYPanel.setVisibility(View.GONE);
            sizePanel = findViewById(R.id.viewSize);
            sizePanel.setVisibility(View.GONE);
            colorPanel = findViewById(R.id.viewColor);
            colorPanel.setVisibility(View.GONE);
            fontPanel = findViewById(R.id.viewFont);
            fontPanel.setVisibility(View.GONE);

        }
        // update text of title and sub title
        titleFontPreview.setText(MyApplication.prefs.getString("key_text_title",
                defaultTitle));
        subTitleFontPreview.setText(MyApplication.prefs.getString(
                "key_text_subtitle", "By Your name"));

        // update font of text
        int fontIndex = MyApplication.prefs.getInt("key_title_font_index", 0);
        // A positive index loads fonts/<name>.ttf from assets, and 0 keeps the inflated default.
        // An index at or beyond the length of fontNames throws ArrayIndexOutOfBoundsException
        // here.
        if (fontIndex > 0) {

            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);

            titleFontPreview.setTypeface(selectedTypeface);
        } else {
            titleFontPreview.setTypeface(defaultTypeface);
        }

        fontIndex = MyApplication.prefs.getInt("key_subtitle_font_index", 0);
        if (fontIndex > 0) {

            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            subTitleFontPreview.setTypeface(selectedTypeface);
        } else {

            subTitleFontPreview.setTypeface(defaultTypeface);
        }

        /* Tab color preferences */

        changeLogoColorCheckBox.setChecked(MyApplication.prefs.getBoolean("key_color_logo_is_apply", false));
        // Each swatch shows white when no color is stored, the same default the builders use for
        // drawing.
        setColorPreview(logoColorButton, MyApplication.prefs.getInt("key_color_logo", Color.WHITE));
        setColorPreview(titleColorButton, MyApplication.prefs.getInt("key_color_title", Color.WHITE));
        setColorPreview(subTitleColorButton, MyApplication.prefs.getInt("key_color_subtitle", Color.WHITE));

        // The defaults 160, 360, 5, 30, 20 and 50 match the defaults used by the builders and by
        // the preset snapshot code. Keeping them equal stops the sliders from showing values that
        // differ from what is drawn.
        shotHeight = MyApplication.prefs.getInt("key_size_height", 160);
        shotWidth = MyApplication.prefs.getInt("key_size_width", 360);
        logoSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_logo", 5));
        titleSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_title", 30));
        subTitleSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_subtitle", 20));
        positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_position_x", 50));
        positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_position_y", 50));

        // currentPanel and selectedMenuId are set to the placement panel first, so the showPanel
        // call below takes its repeat branch. It only plays the stand-up animation and slides no
        // other panel out.
        currentPanel = placeItPanel;
        selectedMenuId = R.id.menu_place;
        //setting selected menu to place panel
        showPanel(R.id.menu_place);

        // key_placeit values 0, 1 and 2 mean left, center and right. The chosen button gets the
        // rectangle background and the other two turn transparent. Case 2 runs on into default,
        // which only breaks.
        switch (MyApplication.prefs.getInt("key_placeit", 0)) {
            case 0:

                leftButton.setBackgroundResource(R.drawable.ractangle_back);
                centerButton.setBackgroundColor(Color.TRANSPARENT);
                rightButton.setBackgroundColor(Color.TRANSPARENT);
                break;

            case 1:

                centerButton.setBackgroundResource(R.drawable.ractangle_back);
                leftButton.setBackgroundColor(Color.TRANSPARENT);
                rightButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:

                rightButton.setBackgroundResource(R.drawable.ractangle_back);
                centerButton.setBackgroundColor(Color.TRANSPARENT);
                leftButton.setBackgroundColor(Color.TRANSPARENT);
            default:
                break;
        }

        // key_placeit_vertical values 0, 1 and 2 mean top, middle and bottom. It defaults to 2,
        // bottom, everywhere it is read, including both builders.
        switch (MyApplication.prefs.getInt("key_placeit_vertical", 2)) {
            case 0:
                topButton.setBackgroundResource(R.drawable.ractangle_back);
                middleButton.setBackgroundColor(Color.TRANSPARENT);
                bottomButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:

                middleButton.setBackgroundResource(R.drawable.ractangle_back);
                topButton.setBackgroundColor(Color.TRANSPARENT);
                bottomButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                bottomButton.setBackgroundResource(R.drawable.ractangle_back);
                middleButton.setBackgroundColor(Color.TRANSPARENT);
                topButton.setBackgroundColor(Color.TRANSPARENT);
            default:
                break;
        }

    }


    /**
     * Adds a banner to banner_container and starts loading it. The view is kept in adView so
     * onDestroy can release it.
     */
    private void loadBannerAd() {
        adView = new AdView(this, getString(R.string.fb_ad_banner_ad), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * @param index to be load
     */
    private void loadShotOn(int index) {
        // Makes the preset at index - 1 of the reversed preset list the active one. It copies the
        // preset's logo choice into the logo fields, its texts into titleText and subTitleText,
        // and every setting into MyApplication.prefs, then refreshes the controls and starts a
        // preview. index must be at least 1, since 0 would ask for element -1.
        ManageShotOn manageShotOn = new ManageShotOn();
        ArrayList<ShotOn> arrayList = manageShotOn
                .getListOfShotOn(MyApplication.appContext);
        // Reversing puts the last entry returned by getListOfShotOn at position 0. The load dialog
        // and the text dialog reverse the list the same way, so indexes agree across them.
        Collections.reverse(arrayList);
        this.currentShotOn = arrayList.get(index - 1);
        // A logo index of -1 marks a preset whose logo is a file. When that file fails the
        // PathUtils check, the first built-in icon is used and key_logo_index is committed as 0 at
        // once; the preset takes 0 too, so the put below keeps it.
        if (currentShotOn.getKEY_LOGO_INDEX() != -1) {
            logoResId = MyApplication.getIconResAt(currentShotOn.getKEY_LOGO_INDEX());


        } else {
            logoResId = -1;
            logoImagePath = currentShotOn.getKEY_LOGO_IMAGE_PATH();
            // check logo file for exist or not
            if (!PathUtils.isValidFile(logoImagePath)) {
                logoResId = MyApplication.getIconResAt(0);
                MyApplication.prefs.edit().putInt("key_logo_index", 0).commit();
                currentShotOn.setKEY_LOGO_INDEX(0);
            }
        }
        titleText = currentShotOn.getKEY_TEXT_TITLE();
        subTitleText = currentShotOn.getKEY_TEXT_SUBTITLE();
        // start Shared Preferences Updates
        MyApplication.prefs.edit()
                .putInt("key_logo_index", currentShotOn.getKEY_LOGO_INDEX())
                .apply();
        // Each apply updates the in-memory preferences at once and writes to disk later, so
        // bindViews and the preview task below already see the new values. The last put uses
        // commit, which also writes to disk before returning.
        MyApplication.prefs
                .edit()
                .putInt("key_color_logo", currentShotOn.getKEY_COLOR_LOGO())
                .apply();
        MyApplication.prefs
                .edit()
                .putBoolean("key_color_logo_is_apply",
                        currentShotOn.isKEY_COLOR_LOGO_IS_APPLY()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_color_subtitle",
                        currentShotOn.getKEY_COLOR_SUB_TITLE()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_color_title",
                        currentShotOn.getKEY_COLOR_TITLE()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_header_position_x",
                        currentShotOn.getKEY_HEADER_POSITION_X()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_header_position_y",
                        currentShotOn.getKEY_HEADER_POSITION_Y()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_placeit", currentShotOn.getKEY_PLACE_POSITION())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_placeit_vertical",
                        currentShotOn.getKEY_PLACE_POSITION_VERTICAL()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_position_x",
                        currentShotOn.getKEY_PLACE_POSITION_X()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_position_y",
                        currentShotOn.getKEY_PLACE_POSITION_Y()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_size_logo", currentShotOn.getKEY_SIZE_LOGO())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_size_subtitle",
                        currentShotOn.getKEY_SIZE_SUBTITLE()).apply();
        MyApplication.prefs
                .edit()
                .putInt("key_size_title", currentShotOn.getKEY_SIZE_TITLE())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_subheader_position_x",
                        currentShotOn.getKEY_SUBHEADER_POSITION_X())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_subheader_position_y",
                        currentShotOn.getKEY_SUBHEADER_POSITION_Y())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_subtitle_font_index",
                        currentShotOn.getKEY_SUBTITLE_FONT_INDEX())
                .apply();
        MyApplication.prefs
                .edit()
                .putString("key_logo_image_path",
                        currentShotOn.getKEY_LOGO_IMAGE_PATH()).apply();
        // The subtitle and title keys take the preset's texts, so the label filled by bindViews
        // shows the subtitle that is drawn.
        MyApplication.prefs
                .edit()
                .putString(
                        "key_text_subtitle",
                        currentShotOn.getKEY_TEXT_SUBTITLE()).apply();
        MyApplication.prefs.edit()
                .putString("key_text_title", currentShotOn.getKEY_TEXT_TITLE())
                .apply();
        MyApplication.prefs
                .edit()
                .putInt("key_title_font_index",
                        currentShotOn.getKEY_TITLE_FONT_INDEX()).commit();
        // end Shared Preferences Updates
        bindViews(true);
        // bindViews(true) has just refreshed the controls without rebinding. This preview renders
        // with the new preferences and, when done, writes them back into currentShotOn through
        // updateCurrentShotOn.
        new PreviewTask(ImageHandlerActivity.this, previewImage).execute();

    }

    /**
     * Shows a color as a filled circle: an oval ShapeDrawable with a 100 by 100 intrinsic size,
     * its paint set to the color, becomes the ImageView's drawable. A new drawable is made on
     * every call, so nothing is shared between swatches.
     */
    private void setColorPreview(ImageView imageView, int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(100);
        shape.setIntrinsicWidth(100);
        shape.getPaint().setColor(color);
        imageView.setImageDrawable(shape);
    }

    /**
     * @param menuItem Show selected menu panel
     */
    private void showPanel(int menuItem) {
        // play a stand-up animation when the current panel is selected again
        if (selectedMenuId == menuItem) {
            Animate.Composer standUp = Animate.with(Techniques.StandUp);
            standUp.duration(700);
            standUp.repeat(0);
            standUp.playOn(currentPanel);
            return;
        }

        // Every case does the same steps for a different panel. It makes the new panel visible,
        // keeps the old one in previousPanel, slides the old one out to the right over 700 ms with
        // animationListener attached so it is hidden at the end, and bounces the new one in from
        // the left. The bounce lasts 1400 ms for placement and 1500 ms for the rest. An unknown id
        // matches no case and changes nothing.
        switch (menuItem) {

            case R.id.menu_place: {
                placeItPanel.setVisibility(View.VISIBLE);
                // previousPanel must be set before the slide-out starts, because the listener
                // hides whatever previousPanel holds when that animation ends.
                previousPanel = currentPanel;
                Animate.Composer slideOut = Animate.with(Techniques.SlideOutRight);
                slideOut.duration(700);
                slideOut.withListener(animationListener);
                slideOut.repeat(0);
                slideOut.playOn(currentPanel);
                Animate.Composer bounceIn = Animate.with(Techniques.BounceInLeft);
                bounceIn.duration(1400);
                bounceIn.repeat(0);
                bounceIn.playOn(placeItPanel);
                // currentPanel changes only after both animations start, so the slide-out targets
                // the panel that was showing.
                currentPanel = placeItPanel;
                break;
            }
            case R.id.menu_size: {
                sizePanel.setVisibility(View.VISIBLE);
                previousPanel = currentPanel;
                Animate.Composer slideOut = Animate.with(Techniques.SlideOutRight);
                slideOut.duration(700);
                slideOut.withListener(animationListener);
                slideOut.repeat(0);
                slideOut.playOn(currentPanel);
                Animate.Composer bounceIn = Animate.with(Techniques.BounceInLeft);
                bounceIn.duration(1500);
                bounceIn.repeat(0);
                bounceIn.playOn(sizePanel);
                currentPanel = sizePanel;
                break;
            }

            case R.id.menu_xy: {
                positionXYPanel.setVisibility(View.VISIBLE);
                previousPanel = currentPanel;
                Animate.Composer slideOut = Animate.with(Techniques.SlideOutRight);
                slideOut.duration(700);
                slideOut.withListener(animationListener);
                slideOut.repeat(0);
                slideOut.playOn(currentPanel);
                Animate.Composer bounceIn = Animate.with(Techniques.BounceInLeft);
                bounceIn.duration(1500);
                bounceIn.repeat(0);
                bounceIn.playOn(positionXYPanel);
                currentPanel = positionXYPanel;
                break;
            }

            case R.id.menu_color: {
                previousPanel = currentPanel;
                colorPanel.setVisibility(View.VISIBLE);
                Animate.Composer slideOut = Animate.with(Techniques.SlideOutRight);
                slideOut.withListener(animationListener);
                slideOut.duration(700);
                slideOut.repeat(0);
                slideOut.playOn(currentPanel);
                Animate.Composer bounceIn = Animate.with(Techniques.BounceInLeft);
                bounceIn.duration(1500);
                bounceIn.repeat(0);
                bounceIn.playOn(colorPanel);
                currentPanel = colorPanel;
                break;
            }

            case R.id.menu_font: {
                previousPanel = currentPanel;
                fontPanel.setVisibility(View.VISIBLE);
                Animate.Composer slideOut = Animate.with(Techniques.SlideOutRight);
                slideOut.withListener(animationListener);
                slideOut.duration(700);
                slideOut.repeat(0);
                slideOut.playOn(currentPanel);
                Animate.Composer bounceIn = Animate.with(Techniques.BounceInLeft);
                bounceIn.duration(1500);
                bounceIn.repeat(0);
                bounceIn.playOn(fontPanel);

                currentPanel = fontPanel;
                break;
            }
        }
    }

    /**
     * @param positionToggle sync SeekBar position from logo title subtitle preference
     */
    private void syncPositionSeekBars(int positionToggle) {

        // Loads the stored X and Y of the element chosen by editMode into the two position bars,
        // so they show that element's values and not the last edited one. 50 is the default for
        // every key, and these setProgress calls leave progressValue untouched.
        switch (positionToggle) {
            case EDIT_MODE_LOGO:
                positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_position_x", 50));
                positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_position_y", 50));
                break;
            case EDIT_MODE_TITLE:
                positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_header_position_x", 50));
                positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_header_position_y", 50));
                break;
            case EDIT_MODE_SUBTITLE:
                positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_subheader_position_x", 50));
                positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_subheader_position_y", 50));
                break;

            default:
                break;
        }

    }

    /**
     * Calls onBackPressed and returns true to report the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Renders the whole watermarked photo at the photo's decoded size. It copies the photo onto a
     * new ARGB_8888 bitmap, then draws the title and subtitle text and finally the logo, all
     * placed from MyApplication.prefs. It runs on PreviewTask's worker thread and throws
     * FileNotFoundException when imagePath can't be opened. It reads logoResId, logoImagePath,
     * titleText, subTitleText and fontNames from the activity and may set logoResId to the first
     * icon.
     */
    public Bitmap buildPreviewBitmap(Resources resources, String imagePath)
            throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the photo's dimensions into opt, with no pixel memory
        // allocated.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        int srcWidth = opt.outWidth;
        int srcHeight = opt.outHeight;
        int resizeScale;
        // srcWidth and srcHeight hold the same values as outWidth and outHeight, so at resizeScale
        // 1 the test w / 2 >= w is false for any positive width and the loop stops at once.
        // inSampleSize stays 1 and the photo is decoded at full resolution.
        for (resizeScale = 1; opt.outWidth / resizeScale / 2 >= srcWidth
                && opt.outHeight / resizeScale / 2 >= srcHeight; resizeScale *= 2) {
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = resizeScale;
        InputStream is = new FileInputStream(new File(imagePath));
        Bitmap bmpTmp = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        // The decoded bitmap passes through ExifRotator.applyExifRotation, and its result replaces
        // bmpTmp. Every later size, including the canvas size, comes from that result.
        bmpTmp = ExifRotator.applyExifRotation(imagePath, bmpTmp);

        Bitmap bmResult = Bitmap.createBitmap(bmpTmp.getWidth(),
                bmpTmp.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        Canvas tempCanvas = new Canvas(bmResult);
        // The photo is drawn while paint still has no color filter, so a logo tint set just after
        // never touches the photo.
        tempCanvas.drawBitmap(bmpTmp, 0, 0, paint);

        // LightingColorFilter multiplies each channel by the chosen logo color and adds nothing.
        // White leaves the logo as it is; pure red keeps only its red channel. The filter stays on
        // paint and takes effect when the logo is drawn last.
        if (MyApplication.prefs.getBoolean("key_color_logo_is_apply", false)) {

            paint.setColorFilter(new LightingColorFilter(MyApplication.prefs
                    .getInt("key_color_logo", Color.WHITE), 0x00000000));

        }

        // Drawing Logo Start++++++++++++++++++++++
        Bitmap logoBitmap = null;
        // -1 selects the file logo. A file that fails the check falls back to the first built-in
        // icon, stores it in logoResId for later renders, and posts its toast to the UI thread
        // because this code runs on a worker thread.
        if (logoResId != -1) {
            logoBitmap = BitmapFactory.decodeResource(resources, logoResId);

        } else {
            if (PathUtils.isValidFile(logoImagePath)) {
                logoBitmap = BitmapFactory.decodeFile(logoImagePath);
            } else {
                logoResId = MyApplication.getIconResAt(0);
                logoBitmap = BitmapFactory.decodeResource(resources, logoResId);
                ImageHandlerActivity.this
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.appContext,
                                        "Logo image not found !!",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }

        // Scales the logo so its height is key_size_logo percent of the image height. For example,
        // a 4000 px tall photo with size 5 targets 200 px, and a 512 px logo gets 4000 * 0.05 /
        // 512 = 0.390625. A size of 0 gives scale 0, and the logo is not seen.
        double logoScale = tempCanvas.getHeight() * ((double) MyApplication.prefs.getInt("key_size_logo", 5) / 100) / logoBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) logoScale, (float) logoScale);
        int w = logoBitmap.getWidth();
        int h = logoBitmap.getHeight();
        RectF rec = new RectF(0.0f, 0.0f, w, h);
        // Mapping the unscaled bounds through the scale-only matrix gives the drawn logo size.
        // With the origin at 0, rec.bottom equals the scaled height, which the vertical placement
        // uses.
        matrix.mapRect(rec);
        int logoWidth = (int) rec.width();
        int logoHeight = (int) rec.height();

        // Drawing Logo Finish++++++++++++++++++++++

        Paint titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(MyApplication.prefs.getInt("key_color_title", Color.WHITE));
        int fontIndex = MyApplication.prefs.getInt("key_title_font_index", 0);
        if (fontIndex > 0) {
            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            titlePaint.setTypeface(selectedTypeface);


        }
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // Text size is the stored value passed through AppUtils.dpToPx, so it does not follow the
        // photo's resolution, while the logo is sized as a share of the photo height.
        titlePaint.setTextSize(AppUtils.dpToPx(MyApplication.appContext,
                MyApplication.prefs.getInt("key_size_title", 30)));
        Rect titleBounds = new Rect();
        // The title's bounds are measured so the center and right placements can leave room for
        // its width.
        titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);

        Paint subTitlePaint = new Paint();
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setColor(MyApplication.prefs
                .getInt("key_color_subtitle", Color.WHITE));
        fontIndex = MyApplication.prefs.getInt("key_subtitle_font_index", 0);
        if (fontIndex > 0) {
            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            subTitlePaint.setTypeface(selectedTypeface);
        }

        subTitlePaint.setTextAlign(Paint.Align.LEFT);
        subTitlePaint.setTextSize(AppUtils.dpToPx(MyApplication.appContext,
                MyApplication.prefs.getInt("key_size_subtitle", 20)));
        Rect subTitleBounds = new Rect();
        subTitlePaint.getTextBounds(subTitleText, 0, subTitleText.length(),
                subTitleBounds);
        // Starting points near the canvas centre. Every case of the two switches below overwrites
        // them, so they remain only for placement values outside 0 to 2.
        int titleXPostion = tempCanvas.getWidth() / 2 - 2;
        int titleYPostion = (int) ((tempCanvas.getHeight() / 2) - ((titlePaint.descent() + titlePaint
                .ascent()) / 2));
        int logoPostionX = tempCanvas.getWidth() / 2 - 2;
        int logoPostionY = (int) ((tempCanvas.getHeight() / 2) - ((paint
                .descent() + paint.ascent()) / 2));
        // Place It

        switch (MyApplication.prefs.getInt("key_placeit_vertical", 2)) {
            // Top puts the logo 30 px below the top edge, with the title baseline at half the logo
            // height plus 30. Middle puts the logo's top at the canvas middle, shifted by half of
            // paint's ascent plus descent, with the title baseline half a logo lower. Bottom ends
            // the logo 120 px above the bottom edge: a 4000 px canvas and a 200 px logo put it at
            // 3680 and the title baseline at 3780.
            case 0:
                // 0=top
                titleYPostion = (int) (rec.bottom / 2) + 30;
                logoPostionY = 30;
                break;
            case 1:
                // 1 center
                logoPostionY = (int) ((tempCanvas.getHeight() / 2)
                        - ((paint.descent() + paint.ascent()) / 2));
                titleYPostion = logoPostionY + (int) (rec.bottom / 2);
                break;
            case 2:
                // 2 bottom
                logoPostionY = tempCanvas.getHeight() - logoHeight - 120;
                titleYPostion = logoPostionY + (int) (rec.bottom / 2);
                break;

            default:
                break;
        }

        // Left puts the logo at x 120 and the title 40 px after its right edge. Center, with a
        // canvas 3000 wide, a 200 px logo and an 800 px title, gives logo x 1500 - 200 - 400 = 900
        // and title x 1140. Right gives logo x 3000 - 200 - 800 = 2000 and starts the title flush
        // at 2200, so the pair ends at the right edge.
        switch (MyApplication.prefs.getInt("key_placeit", 0)) {
            case 0:
                // Left
                titleXPostion = logoWidth + 120 + 40;
                logoPostionX = 120;
                break;
            case 1:
                // Center
                logoPostionX = tempCanvas.getWidth() / 2 - logoWidth - titleBounds.width() / 2;
                titleXPostion = logoWidth + logoPostionX + 40;
                break;
            case 2:
                // Right
                logoPostionX = tempCanvas.getWidth() - logoWidth - titleBounds.width();
                titleXPostion = logoPostionX + logoWidth;
                break;

            default:
                break;
        }

        // The shared X/Y sliders move logo and title together by 10 px per step away from 50.
        // Slider 60 adds 100 px and slider 0 subtracts 500 px. The placement buttons remove these
        // keys, so the offset goes back to 0.
        int offset = 10;
        int offsetX = (MyApplication.prefs.getInt("key_position_x", 50) - 50) * offset;
        logoPostionX += offsetX;
        titleXPostion += offsetX;
        int offsetY = (MyApplication.prefs.getInt("key_position_y", 50) - 50) * offset;
        logoPostionY += offsetY;
        titleYPostion += offsetY;
        // Add positioning of title
        int tempposX = MyApplication.prefs.getInt("key_header_position_x", 50);
        // A title position other than 50 adds pos * 10 minus twice the logo width. With a 200 px
        // logo and pos 60 the title moves by 600 - 400 = 200 px. At exactly 50 no shift is
        // applied.
        if (tempposX != 50) {
            titleXPostion = titleXPostion - (int) ((rec.width() * 2))
                    + (tempposX * offset);
        }
        int tempposY = MyApplication.prefs.getInt("key_header_position_y", 50);
        if (tempposY != 50) {
            titleYPostion = titleYPostion - (int) ((rec.height() * 2))
                    + (tempposY * offset);
        }
        // The translation is added after the scale, so the matrix first shrinks the logo around
        // the origin and then moves it to its placed top-left corner.
        matrix.postTranslate(logoPostionX, logoPostionY);
        tempCanvas.drawText(titleText, titleXPostion,
                titleYPostion, titlePaint);

        // The subtitle starts from the title's final position and gets its own X/Y adjustment by
        // the same formula when its key differs from 50.
        int subTileXPostion;
        tempposX = MyApplication.prefs.getInt("key_subheader_position_x", 50);
        if (tempposX != 50) {
            subTileXPostion = titleXPostion - (int) ((rec.width() * 2))
                    + (tempposX * offset);
        } else {
            subTileXPostion = titleXPostion;
        }
        int subTileYPostion;
        tempposY = MyApplication.prefs.getInt("key_subheader_position_y", 50);
        if (tempposY != 50) {
            subTileYPostion = titleYPostion - (int) ((rec.height() * 2))
                    + (tempposY * offset);
        } else {
            subTileYPostion = titleYPostion;
        }
        // Adding the subtitle's text height drops its baseline one line below the title's
        // baseline.
        subTileYPostion += subTitleBounds.height();
        tempCanvas.drawText(subTitleText, subTileXPostion,
                subTileYPostion, subTitlePaint);

        // The logo is drawn last, over the text, with the possibly tinted paint. The logo bitmap
        // and the decoded photo are then recycled, since only bmResult is returned.
        tempCanvas.drawBitmap(logoBitmap, matrix, paint);
        logoBitmap.recycle();

        bmpTmp.recycle();
        return bmResult;
    }

    /**
     * Renders the same composition as buildPreviewBitmap, step for step, for SaveTask to write to
     * disk. Any change to placement, sizing or tinting must be made in both builders so the saved
     * file matches the preview. This one doesn't recycle the decoded photo.
     */
    public Bitmap buildSaveBitmap(Resources resources, String imagePath)
            throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        int srcWidth = opt.outWidth;
        int srcHeight = opt.outHeight;
        int resizeScale;
        // As in the preview builder, this condition is false at resizeScale 1, so the photo is
        // decoded at full resolution and the saved file keeps the photo's pixel size.
        for (resizeScale = 1; opt.outWidth / resizeScale / 2 >= srcWidth
                && opt.outHeight / resizeScale / 2 >= srcHeight; resizeScale *= 2) {
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = resizeScale;
        InputStream is = new FileInputStream(new File(imagePath));
        Bitmap bmpTmp = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        bmpTmp = ExifRotator.applyExifRotation(imagePath, bmpTmp);

        Bitmap bmResult = Bitmap.createBitmap(bmpTmp.getWidth(),
                bmpTmp.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        Canvas tempCanvas = new Canvas(bmResult);
        tempCanvas.drawBitmap(bmpTmp, 0, 0, paint);

        // The tint is set after the photo has been drawn, so only the logo drawn at the end is
        // affected.
        if (MyApplication.prefs.getBoolean("key_color_logo_is_apply", false)) {
            paint.setColorFilter(new LightingColorFilter(MyApplication.prefs
                    .getInt("key_color_logo", Color.WHITE), 0x00000000));

        }

        // Drawing Logo Start++++++++++++++++++++++
        Bitmap logoBitmap = null;
        // Same logo choice and fallback as the preview. The toast is posted to the UI thread
        // because this runs in SaveTask's background step.
        if (logoResId != -1) {
            logoBitmap = BitmapFactory.decodeResource(resources, logoResId);
        } else {
            if (PathUtils.isValidFile(logoImagePath)) {
                logoBitmap = BitmapFactory.decodeFile(logoImagePath);
            } else {
                logoResId = MyApplication.getIconResAt(0);
                logoBitmap = BitmapFactory.decodeResource(resources, logoResId);
                ImageHandlerActivity.this
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.appContext,
                                        "Logo image not found !!",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }

        // Same rule as the preview: the logo height becomes key_size_logo percent of the image
        // height.
        double logoScale = tempCanvas.getHeight()
                * ((double) (MyApplication.prefs.getInt("key_size_logo", 5)) / 100)
                / logoBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) logoScale, (float) logoScale);
        int w = logoBitmap.getWidth();
        int h = logoBitmap.getHeight();
        RectF rec = new RectF(0.0f, 0.0f, w, h);
        matrix.mapRect(rec);
        int logoWidth = (int) rec.width();
        int logoHeight = (int) rec.height();

        // Drawing Logo Finish++++++++++++++++++++++

        Paint titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(MyApplication.prefs.getInt("key_color_title", Color.WHITE));
        int fontIndex = MyApplication.prefs.getInt("key_title_font_index", 0);
        if (fontIndex > 0) {
            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            titlePaint.setTypeface(selectedTypeface);


        }
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(AppUtils.dpToPx(MyApplication.appContext,
                MyApplication.prefs.getInt("key_size_title", 30)));
        Rect titleBounds = new Rect();
        titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);

        Paint subTitlePaint = new Paint();
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setColor(MyApplication.prefs
                .getInt("key_color_subtitle", Color.WHITE));
        fontIndex = MyApplication.prefs.getInt("key_subtitle_font_index", 0);
        if (fontIndex > 0) {
            String fontPath = "fonts/" + fontNames[fontIndex] + ".ttf";
            selectedTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            subTitlePaint.setTypeface(selectedTypeface);
        }
        subTitlePaint.setTextAlign(Paint.Align.LEFT);
        subTitlePaint.setTextSize(AppUtils.dpToPx(MyApplication.appContext,
                MyApplication.prefs.getInt("key_size_subtitle", 20)));

        Rect subTitleBounds = new Rect();
        subTitlePaint.getTextBounds(subTitleText, 0, subTitleText.length(),
                subTitleBounds);

        int titleXPostion = (tempCanvas.getWidth() / 2) - 2;
        int titleYPostion = (int) ((tempCanvas.getHeight() / 2) - ((titlePaint.descent() + titlePaint
                .ascent()) / 2));
        int logoPostionX = (tempCanvas.getWidth() / 2) - 2;
        int logoPostionY = (int) ((tempCanvas.getHeight() / 2) - ((paint
                .descent() + paint.ascent()) / 2));
        // Place It

        switch (MyApplication.prefs.getInt("key_placeit_vertical", 2)) {
            case 0:
                // 0=top
                titleYPostion = (int) (rec.bottom / 2) + 30;
                logoPostionY = 30;
                break;
            case 1:
                // 1 center
                logoPostionY = (int) ((tempCanvas.getHeight() / 2)
                        - ((paint.descent() + paint.ascent()) / 2));
                titleYPostion = logoPostionY + (int) (rec.bottom / 2);
                break;
            case 2:
                // 2 bottom
                logoPostionY = tempCanvas.getHeight() - logoHeight - 120;
                titleYPostion = logoPostionY + (int) (rec.bottom / 2);
                break;

            default:
                break;
        }

        // Same left, center and right anchors as the preview, with the 120 px margin and 40 px
        // gap.
        switch (MyApplication.prefs.getInt("key_placeit", 0)) {
            case 0:
                // Left position
                titleXPostion = logoWidth + 120 + 40;
                logoPostionX = 120;
                break;
            case 1:
                // Center
                logoPostionX = tempCanvas.getWidth() / 2 - logoWidth - titleBounds.width() / 2;
                titleXPostion = logoWidth + logoPostionX + 40;
                break;
            case 2:
                // Right
                logoPostionX = tempCanvas.getWidth() - logoWidth - titleBounds.width();
                titleXPostion = logoPostionX + logoWidth;
                break;

            default:
                break;
        }

        // The slider offset is 10 px per step from 50, applied to logo and title alike, exactly as
        // in the preview.
        int offset = 10;
        int offsetX = (MyApplication.prefs.getInt("key_position_x", 50) - 50) * offset;

        logoPostionX += offsetX;
        titleXPostion += offsetX;

        int offsetY = (MyApplication.prefs.getInt("key_position_y", 50) - 50) * offset;

        logoPostionY += offsetY;
        titleYPostion += offsetY;

        int tempposX = MyApplication.prefs.getInt("key_header_position_x", 50);
        if (tempposX != 50) {
            titleXPostion = titleXPostion - (int) ((rec.width() * 2))
                    + (tempposX * offset);

        }
        int tempposY = MyApplication.prefs.getInt("key_header_position_y", 50);
        if (tempposY != 50) {
            titleYPostion = titleYPostion - (int) ((rec.height() * 2))
                    + (tempposY * offset);

        }

        matrix.postTranslate(logoPostionX, logoPostionY);
        tempCanvas.drawText(titleText, titleXPostion, titleYPostion, titlePaint);

        int subTileXPostion;
        tempposX = MyApplication.prefs.getInt("key_subheader_position_x", 50);
        if (tempposX != 50) {
            subTileXPostion = titleXPostion - (int) ((rec.width() * 2))
                    + (tempposX * offset);

        } else {
            subTileXPostion = titleXPostion;
        }
        int subTileYPostion;
        tempposY = MyApplication.prefs.getInt("key_subheader_position_y", 50);
        if (tempposY != 50) {
            subTileYPostion = titleYPostion - (int) ((rec.height() * 2))
                    + (tempposY * offset);

        } else {
            subTileYPostion = titleYPostion;

        }

        // The subtitle baseline sits one subtitle text height below the computed position,
        // matching the preview layout.
        int ypostion = subTileYPostion + subTitleBounds.height();
        tempCanvas.drawText(subTitleText, subTileXPostion, ypostion, subTitlePaint);

        tempCanvas.drawBitmap(logoBitmap, matrix, paint);
        logoBitmap.recycle();

        return bmResult;
    }

    /**
     * Background task that renders with buildSaveBitmap and writes through saveBitmap behind a
     * non-cancelable spinner. Only the context argument is used. An AsyncTask instance can execute
     * once, so each save creates a new one.
     */
    public class SaveTask extends AsyncTask<Void, Void, Boolean> {

        private Bitmap savedResult;
        private ProgressDialog progressDialog;

        public SaveTask(Context context, ImageView imageView) {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Runs off the UI thread. Any exception, a missing source file included, makes
                // the Boolean returned false, as does a failed write; onPostExecute branches on it.
                savedResult = buildSaveBitmap(ImageHandlerActivity.this
                        .getResources(), sourceImagePath);
                return saveBitmap(savedResult);

            } catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled, so it stays until onPostExecute dismisses it on the
            // UI thread.
            progressDialog.setMessage(getString(R.string.txt_saving));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Back on the UI thread, it hands the file at savedImagePath and previewImage to the
            // image request calls, closes the spinner and shows the saved message; after a failed
            // save it closes the spinner and says so instead.
            super.onPostExecute(result);
            if (!result) {
                progressDialog.dismiss();
                Toast.makeText(ImageHandlerActivity.this, getString(R.string.txt_savefailed), Toast.LENGTH_LONG).show();
                return;
            }
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
            RequestBuilder<Drawable> request = Glide.with(ImageHandlerActivity.this)
                    .load(new File(savedImagePath));
            request.apply(options);
            request.into(previewImage);
            progressDialog.dismiss();
            Toast.makeText(ImageHandlerActivity.this, getString(R.string.txt_savedsuccess), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Background task behind every live change. It renders buildPreviewBitmap into result off the
     * UI thread, then on the UI thread shows it in previewImage and calls updateCurrentShotOn.
     * Each change starts a new instance behind a non-cancelable spinner.
     */
    public class PreviewTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap result;
        private ProgressDialog progressDialog;

        public PreviewTask(Context context, ImageView imageView) {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A failed render leaves result null, and onPostExecute then sets a null bitmap,
                // leaving the preview empty.
                result = buildPreviewBitmap(ImageHandlerActivity.this
                        .getResources(), sourceImagePath);
            } catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            previewImage.setImageBitmap(this.result);
            // Called after every preview, so any change that caused a preview is also written into
            // the active preset.
            updateCurrentShotOn();
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user can't change settings while a render is running.
            progressDialog.setMessage("Work in progress");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Builds the screen in a fixed order: text from preferences, view binding, the preset index
     * from the intent, a first photo pick, the bottom navigation and the banner. Nothing is
     * rendered here; the first render waits for the picked photo in onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, which the version
        // check guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_image_handler_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These fields are what the builders draw. They come from preferences here and from the
        // preset in loadShotOn.
        titleText = MyApplication.prefs
                .getString("key_text_title", defaultTitle);
        subTitleText = MyApplication.prefs
                .getString("key_text_subtitle", "By Your name");

        // Must run before anything that touches the views; it also fills fontNames for the font
        // lookups.
        bindViews(false);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // key_selected_index chooses the preset to load once a photo is picked. 0 or a missing
            // extra starts the new-watermark flow.
            selectedIndex = getIntent().getExtras().getInt(
                    "key_selected_index", 0);
        }


        // Configured the same way as the menu's change-image pick, except that 0 takes the place
        // of PHOTO_GALLERY_REQUEST in the final call.
        ImagePicker imagePicker = ImagePicker.a(ImageHandlerActivity.this);
        imagePicker.b(true);
        imagePicker.k();
        imagePicker.m(R.style.ImagePickerTheme);
        imagePicker.n(getString(R.string.txt_gallery));
        imagePicker.o(getString(R.string.txt_taptoselect));
        imagePicker.l(0);


        BottomNavigationView navView = findViewById(R.id.navigation);

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // showPanel runs before selectedMenuId is updated because it compares against the
                // previous id to detect a repeat tap. Swapping the two would make every tap look
                // like a repeat.
                switch (item.getItemId()) {
                    case R.id.menu_place:
                        showPanel(R.id.menu_place);
                        break;
                    case R.id.menu_size:
                        showPanel(R.id.menu_size);
                        break;
                    case R.id.menu_xy:
                        showPanel(R.id.menu_xy);
                        break;
                    case R.id.menu_color:
                        showPanel(R.id.menu_color);
                        break;
                    case R.id.menu_font:
                        showPanel(R.id.menu_font);
                        break;
                }

                selectedMenuId = item.getItemId();
                return true;
            }
        });


        // The banner is added only while AdConfig.isRewardUnlocked() returns false.
        if (!(AdConfig.isRewardUnlocked())) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_handler, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // adView stays null when loadBannerAd was skipped, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save opens the settings dialog. Share needs a path from a save made since the last photo
        // pick.
        switch (item.getItemId()) {
            case R.id.action_save:
                showSaveDialog();
                break;
            case R.id.action_share:
                // The file is shared through a FileProvider content URI, with read permission
                // granted to the app that receives it.
                if (savedImagePath.length() > 0) {
                    Uri imageUri = FileProvider.getUriForFile(this, "com.example.shotonlogofree.provider",
                            new File(savedImagePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_shareimage)));
                } else {
                    Toast.makeText(ImageHandlerActivity.this, getString(R.string.txt_saveimagefirst), Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.menu_changeImage:
                // Passes PHOTO_GALLERY_REQUEST, so backing out of this pick keeps the current
                // photo instead of closing the screen.
                ImagePicker imagePicker = ImagePicker.a(ImageHandlerActivity.this);
                imagePicker.b(true);
                imagePicker.k();
                imagePicker.m(R.style.ImagePickerTheme);
                imagePicker.n(getString(R.string.txt_gallery));
                imagePicker.o(getString(R.string.txt_taptoselect));
                imagePicker.l(PHOTO_GALLERY_REQUEST);
                // Items handled with return true stop here. Save, share and the two watermark
                // items fall through to super after acting.
                return true;

            case R.id.menu_changeLogo:
                showLogoPicker();
                return true;
            case R.id.menu_changeText:
                showTitleSubtitleDialog();
                return true;
            case R.id.menu_load_watermark:

                showLoadWatermarkDialog();
                break;

            case R.id.menu_save_watermark:

                showShotOnNameDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any returning result clears savedImagePath, so share asks for a new save even when the
        // photo did not change.
        savedImagePath = "";
        List<Image> images = ImagePicker.getImages(intent);

        // A missing or empty pick closes the screen unless it came from the menu's change-image
        // request.
        if (images == null || images.isEmpty()) {
            if (requestCode != PHOTO_GALLERY_REQUEST) {
                Toast.makeText(MyApplication.appContext, getString(R.string.txt_mustpic),
                        Toast.LENGTH_LONG).show();
                finish();
            }

        } else {
            // Only the first picked image is used. After the background view gets the photo, the
            // first-time flow (selectedIndex 0) opens the logo picker, and a preset flow loads the
            // preset, which renders the preview.
            sourceImagePath = images.get(0).getPath();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder<Drawable> request = Glide.with(this).load(new File(images.get(0).getPath()));
            request.apply(requestOptions);
            request.into(previewBackground);
            if (selectedIndex == 0) {
                showLogoPicker();
            } else {
                loadShotOn(selectedIndex);
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {

        // One dispatcher for every clickable control. A new PreviewTask is built up front because
        // an AsyncTask runs once; branches that change a rendered setting execute it, while
        // dialogs and toggles leave it unused. Preferences are written with commit before execute,
        // so the worker reads the new values.
        PreviewTask task = new PreviewTask(ImageHandlerActivity.this,
                previewImage);

        RelativeLayout.LayoutParams logoLayoutParmas = new RelativeLayout.LayoutParams(shotWidth, shotHeight);
        switch (v.getId()) {
            case R.id.imgFontHeader:
                showFontPicker(true);
                break;
            case R.id.viewChkApplyLogoColor:
                // The surrounding row flips the checkbox by hand and then stores the new state. A
                // tap on the checkbox itself has already toggled it, so that branch stores
                // isChecked as it is.
                changeLogoColorCheckBox.setChecked(!changeLogoColorCheckBox.isChecked());
                MyApplication.prefs.edit()
                        .putBoolean("key_color_logo_is_apply",
                                changeLogoColorCheckBox.isChecked()).commit();

                task.execute();
                break;

            case R.id.chkChangeLogoColor:
                MyApplication.prefs.edit()
                        .putBoolean("key_color_logo_is_apply",
                                changeLogoColorCheckBox.isChecked()).commit();

                task.execute();
                break;

            case R.id.imgFontSubHeader:
                showFontPicker(false);
                break;
            case R.id.imgColorPreviewTitle: {
                // The numbers 1001, 1003 and 1002 passed here are the ones onColorSelected switches on for
                // title, logo and subtitle, so both places must change together.
                ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();
                dialogBuilder.setDialogId(1001);
                dialogBuilder.setShowAlphaSlider(false);
                dialogBuilder.setShowColorShades(true);
                dialogBuilder.setColor(MyApplication.prefs
                        .getInt("key_color_title", Color.WHITE));
                dialogBuilder.show(ImageHandlerActivity.this);
            }
            break;
            case R.id.imgColorPreviewLogo: {
                ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();

                dialogBuilder.setDialogId(1003);
                dialogBuilder.setShowAlphaSlider(false);
                dialogBuilder.setShowColorShades(true);
                dialogBuilder.setColor(MyApplication.prefs
                        .getInt("key_color_logo", Color.WHITE));
                dialogBuilder.show(ImageHandlerActivity.this);
            }

            break;
            case R.id.imgColorPreviewSubTitle: {
                ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();
                dialogBuilder.setDialogId(1002);
                dialogBuilder.setShowAlphaSlider(false);
                dialogBuilder.setShowColorShades(true);
                dialogBuilder.setColor(MyApplication.prefs
                        .getInt("key_color_subtitle", Color.WHITE));
                dialogBuilder.show(ImageHandlerActivity.this);
            }
            break;
            case R.id.imgDecreaseX:
                // setProgress clamps to the bar's 0 to 100 range, so stepping past an end stores
                // the edge value. The stepped value is saved under the key for the element chosen
                // by editMode.
                positionXSeekBar.setProgress(positionXSeekBar.getProgress() - 1);
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_x",
                                        positionXSeekBar.getProgress())
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_header_position_x",
                                        positionXSeekBar.getProgress())
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_subheader_position_x",
                                        positionXSeekBar.getProgress()).commit();
                    }

                    break;
                }
                break;

            case R.id.imgIncreaseX:
                positionXSeekBar.setProgress(positionXSeekBar.getProgress() + 1);
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_x",
                                        positionXSeekBar.getProgress())
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_header_position_x",
                                        positionXSeekBar.getProgress())
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_subheader_position_x",
                                        positionXSeekBar.getProgress()).commit();
                    }

                    break;
                }
                break;

            case R.id.imgDecreaseY:
                positionYSeekBar.setProgress(positionYSeekBar.getProgress() - 1);
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_y",
                                        positionYSeekBar.getProgress())
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_header_position_y",
                                        positionYSeekBar.getProgress())
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_subheader_position_y",
                                        positionYSeekBar.getProgress()).commit();
                    }

                    break;
                }
                break;

            case R.id.imgIncreaseY:
                positionYSeekBar.setProgress(positionYSeekBar.getProgress() + 1);
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_y",
                                        positionYSeekBar.getProgress())
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_header_position_y",
                                        positionYSeekBar.getProgress())
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs.edit()
                                .putInt("key_subheader_position_y",
                                        positionYSeekBar.getProgress()).commit();
                    }

                    break;
                }
                break;

            case R.id.txtBottom:
                // Choosing a vertical or horizontal placement removes the shared X/Y keys. getInt
                // then falls back to 50 and the offset becomes 0, so the element sits exactly at
                // the new anchor.
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit_vertical", 2)
                        .commit();


                bottomButton.setBackgroundResource(R.drawable.ractangle_back);
                middleButton.setBackgroundColor(Color.TRANSPARENT);
                topButton.setBackgroundColor(Color.TRANSPARENT);

                task.execute();
                break;
            case R.id.txtTop:
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit_vertical", 0)
                        .commit();
                topButton.setBackgroundResource(R.drawable.ractangle_back);
                middleButton.setBackgroundColor(Color.TRANSPARENT);
                bottomButton.setBackgroundColor(Color.TRANSPARENT);
                task.execute();
                break;
            case R.id.txtMiddle:
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit_vertical", 1)
                        .commit();


                middleButton.setBackgroundResource(R.drawable.ractangle_back);
                topButton.setBackgroundColor(Color.TRANSPARENT);
                bottomButton.setBackgroundColor(Color.TRANSPARENT);
                task.execute();
                break;
            case R.id.txtLeft:
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit", 0).commit();


                leftButton.setBackgroundResource(R.drawable.ractangle_back);
                centerButton.setBackgroundColor(Color.TRANSPARENT);
                rightButton.setBackgroundColor(Color.TRANSPARENT);
                task.execute();
                break;

            case R.id.txtRight:
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit", 2).commit();


                rightButton.setBackgroundResource(R.drawable.ractangle_back);
                centerButton.setBackgroundColor(Color.TRANSPARENT);
                leftButton.setBackgroundColor(Color.TRANSPARENT);
                task.execute();
                break;
            case R.id.txtCenter:
                MyApplication.prefs.edit().remove("key_position_x").apply();
                MyApplication.prefs.edit().remove("key_position_y").apply();
                MyApplication.prefs.edit().putInt("key_placeit", 1).commit();


                centerButton.setBackgroundResource(R.drawable.ractangle_back);
                leftButton.setBackgroundColor(Color.TRANSPARENT);
                rightButton.setBackgroundColor(Color.TRANSPARENT);
                task.execute();
                break;
            case R.id.imgResetSizeTitle:
                // Removing the key and reading it back with its default puts the slider on the
                // same default the builders use: 30 for the title, 20 for the subtitle, 5 for the
                // logo.
                MyApplication.prefs.edit().remove("key_size_title").commit();
                titleSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_title",
                        30));
                task.execute();
                break;
            case R.id.imgResetSizeSubTitle:
                MyApplication.prefs.edit().remove("key_size_subtitle").commit();
                subTitleSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_subtitle",
                        20));
                task.execute();
                break;
            case R.id.imgResetLogoSize:
                MyApplication.prefs.edit().remove("key_size_logo").commit();
                logoSizeSeekBar.setProgress(MyApplication.prefs.getInt("key_size_logo",
                        5));
                task.execute();
                break;

            case R.id.imgResetLogoXPosition:
                // Resets only the X key of the element chosen by editMode and shows the default 50
                // on the slider before rendering. The Y reset below follows the same pattern.
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit().remove("key_position_x").commit();
                        positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_position_x", 50));
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit().remove("key_header_position_x").commit();
                        positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_header_position_x", 50));
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs.edit().remove("key_subheader_position_x").commit();
                        positionXSeekBar.setProgress(MyApplication.prefs.getInt("key_subheader_position_x",
                                50));
                    }
                    break;
                }
                task.execute();
                break;
            case R.id.imgResetLogoYPosition:
                switch (editMode) {
                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit().remove("key_position_y").commit();

                        positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_position_y", 50));
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs.edit().remove("key_header_position_y").commit();

                        positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_header_position_y", 50));

                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {


                        MyApplication.prefs.edit().remove("key_subheader_position_y").commit();

                        positionYSeekBar.setProgress(MyApplication.prefs.getInt("key_subheader_position_y",
                                50));
                    }
                    break;
                }
                task.execute();
                break;
            // Tapping either text preview opens the combined title and subtitle editor.
            case R.id.txtHeaderFontPreview:
            case R.id.txtSubHeaderFontPreview:
                showTitleSubtitleDialog();
                break;

            case R.id.txtLogoToggle:
                // editMode takes the literal value of EDIT_MODE_LOGO, EDIT_MODE_TITLE or
                // EDIT_MODE_SUBTITLE, and the sliders are then reloaded with that element's stored
                // position.
                editMode = EDIT_MODE_LOGO;
                logoToggle.setBackgroundResource(R.drawable.ractangle_back);
                titleToggle.setBackgroundColor(Color.TRANSPARENT);
                subTitleToggle.setBackgroundColor(Color.TRANSPARENT);
                syncPositionSeekBars(editMode);
                break;

            case R.id.txtTitleToggle:
                editMode = EDIT_MODE_TITLE;
                titleToggle.setBackgroundResource(R.drawable.ractangle_back);
                logoToggle.setBackgroundColor(Color.TRANSPARENT);
                subTitleToggle.setBackgroundColor(Color.TRANSPARENT);
                syncPositionSeekBars(editMode);
                break;

            case R.id.txtSubTitleToggle:
                editMode = EDIT_MODE_SUBTITLE;
                subTitleToggle.setBackgroundResource(R.drawable.ractangle_back);
                logoToggle.setBackgroundColor(Color.TRANSPARENT);
                titleToggle.setBackgroundColor(Color.TRANSPARENT);
                syncPositionSeekBars(editMode);
                break;

            case R.id.imgHideShowPreview:
                // Hides or shows whichever panel is current. showPanel later makes the next panel
                // visible regardless of this flag.
                previewVisible = !previewVisible;
                if (previewVisible) {
                    hidePreviewButton.setImageResource(R.drawable.icn_preview_hide);
                    currentPanel.setVisibility(View.VISIBLE);
                } else {
                    hidePreviewButton.setImageResource(R.drawable.icn_preview);
                    currentPanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores color under the key matching dialogId (1001 title, 1002 subtitle, 1003 logo), updates
     * that swatch and renders a new preview. An unknown id still starts a preview, with nothing
     * changed.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        switch (dialogId) {
            case 1001:
                MyApplication.prefs.edit().putInt("key_color_title", color)
                        .commit();
                setColorPreview(titleColorButton, color);
                break;
            case 1002:
                MyApplication.prefs.edit()
                        .putInt("key_color_subtitle", color).commit();
                setColorPreview(subTitleColorButton, color);
                break;
            case 1003:
                MyApplication.prefs.edit().putInt("key_color_logo", color)
                        .commit();
                setColorPreview(logoColorButton, color);
                break;
        }
        new PreviewTask(ImageHandlerActivity.this, previewImage).execute();
    }

    /**
     * Empty body, so nothing is stored or rendered for this dialogId.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /*
     * Font Picker
     */
    public void showFontPicker(final boolean isTitle) {

        // Lists the fonts using the stored title or subtitle text as the sample. The row index
        // picked becomes the font index: 0 stores 0 and restores defaultTypeface, and any other
        // index loads fonts/<fontNames[which]>.ttf, so adapter rows must follow the order of
        // R.array.arrayFonts. Either way the preview is rendered again.
        String fontFromText = MyApplication.prefs.getString("key_text_title",
                defaultTitle);
        if (!isTitle) {
            fontFromText = MyApplication.prefs.getString("key_text_subtitle",
                    "By Your name");

        }
        fontAdapter adapter = new fontAdapter(getApplicationContext(),
                fontFromText);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ImageHandlerActivity.this);
        builder.setAdapter(adapter,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which > 0) {

                            String fontPath = "fonts/" + fontNames[which]
                                    + ".ttf";
                            selectedTypeface = Typeface.createFromAsset(
                                    getAssets(), fontPath);
                            if (isTitle) {
                                MyApplication.prefs
                                        .edit()
                                        .putInt("key_title_font_index", which)
                                        .commit();
                                titleFontPreview.setTypeface(selectedTypeface);

                            } else {
                                MyApplication.prefs
                                        .edit()
                                        .putInt("key_subtitle_font_index",
                                                which).commit();
                                subTitleFontPreview
                                        .setTypeface(selectedTypeface);
                            }
                        } else {

                            if (isTitle) {
                                MyApplication.prefs
                                        .edit()
                                        .putInt("key_title_font_index", which)
                                        .commit();
                                titleFontPreview.setTypeface(defaultTypeface);

                            } else {
                                MyApplication.prefs
                                        .edit()
                                        .putInt("key_subtitle_font_index",
                                                which).commit();
                                subTitleFontPreview
                                        .setTypeface(defaultTypeface);
                            }
                        }
                        new PreviewTask(ImageHandlerActivity.this,
                                previewImage).execute();
                    }
                });
        builder.show();
    }

    /**
     * Shows a 3-column grid of built-in icons followed by files from the personal folder. A pick
     * stores the choice in preferences and in the logo fields, renders a preview and closes the
     * dialog. In the first-time flow, with selectedIndex 0, it then asks for a preset name.
     */
    public void showLogoPicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);

        GridView iconGrid = new GridView(this);

        iconGrid.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ArrayList<GridViewItem> gridItems = MyApplication.buildGridItems();
        List<String> personalImages = listPersonalImages(this);

        if (personalImages.size() > 0) {
            for (String imagePath :
                    personalImages) {
                // Personal files are added after the built-in items and marked with -1, so a
                // built-in item's grid position equals its icon index.
                gridItems.add(new GridViewItem(-1, imagePath));
            }
        }

        LogoImageAdapter adapter = new LogoImageAdapter(this, gridItems);
        iconGrid.setAdapter(adapter);
        iconGrid.setNumColumns(3);
        iconGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GridViewItem item = gridItems.get(position);
                // -1 marks a file logo: key_logo_index becomes -1 and the path is stored.
                // Otherwise the grid position is stored as the icon index and resolved through
                // MyApplication.getIconResAt.
                if (item.getBigIcon() == -1) {
                    logoResId = -1;
                    logoImagePath = item.getImagePath();
                    MyApplication.prefs.edit().putInt("key_logo_index", -1).commit();
                    MyApplication.prefs.edit().putString("key_logo_image_path", logoImagePath).commit();
                } else {
                    MyApplication.prefs.edit()
                            .putInt("key_logo_index", position).commit();
                    logoResId = MyApplication.getIconResAt(position);
                }


                new PreviewTask(ImageHandlerActivity.this, previewImage).execute();
                // dialog is the field set when this picker opened, so it must not be replaced
                // before the pick arrives.
                dialog.dismiss();
                if (selectedIndex == 0) {
                    showShotOnNameDialog();
                }
            }
        });
        builder.setView(iconGrid);
        dialog = builder.create();

        dialog.show();

    }

    /**
     * Asks for a name and saves the current preferences as a new ShotOn preset. A non-empty name
     * takes the next id from key_unique_id and bumps the counter, copies every setting with the
     * usual defaults, stores the preset through ManageShotOn and then loads index 1, which is
     * element 0 of the reversed list. An empty name only shows a warning.
     */
    public void showShotOnNameDialog() {
        final AlertDialog nameDialog = new AlertDialog.Builder(this).create();
        nameDialog.setTitle(" ");
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(
                R.layout.shoton_name_input_layout, null, false);
        final EditText txtShotOnName = dialogView
                .findViewById(R.id.txtShotOnName);

        txtShotOnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Asks the dialog window to keep the keyboard shown while the name field has
                    // focus.
                    nameDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        nameDialog.setView(dialogView);
        nameDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.txt_save),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String shotonName = txtShotOnName.getText().toString();
                        if (shotonName.length() > 0) {
                            // With no stored counter the first preset gets id 1 and the counter
                            // becomes 2. Commit writes the counter before the preset is built.
                            int uniqueId = MyApplication.prefs.getInt("key_unique_id", 1);
                            MyApplication.prefs.edit().putInt("key_unique_id", uniqueId + 1)
                                    .commit();
                            ShotOn shotOn = new ShotOn(shotonName, uniqueId);
                            // The defaults used here must agree with bindViews and the builders,
                            // so a preset saved before a key is set records what was drawn.
                            shotOn.setKEY_LOGO_INDEX(MyApplication.prefs.getInt("key_logo_index", 0));
                            shotOn.setKEY_LOGO_IMAGE_PATH(MyApplication.prefs.getString("key_logo_image_path", ""));
                            shotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", Color.WHITE));
                            shotOn.setKEY_COLOR_LOGO_IS_APPLY(MyApplication.prefs.getBoolean("key_color_logo_is_apply", false));
                            shotOn.setKEY_COLOR_SUB_TITLE(MyApplication.prefs.getInt("key_color_subtitle", Color.WHITE));
                            shotOn.setKEY_COLOR_TITLE(MyApplication.prefs.getInt("key_color_title", Color.WHITE));
                            shotOn.setKEY_HEADER_POSITION_X(MyApplication.prefs.getInt("key_header_position_x", 50));
                            shotOn.setKEY_HEADER_POSITION_Y(MyApplication.prefs.getInt("key_header_position_y", 50));
                            shotOn.setKEY_PLACE_POSITION(MyApplication.prefs.getInt("key_placeit", 0));
                            shotOn.setKEY_PLACE_POSITION_VERTICAL(MyApplication.prefs.getInt("key_placeit_vertical", 2));
                            shotOn.setKEY_PLACE_POSITION_X(MyApplication.prefs.getInt("key_position_x", 50));
                            shotOn.setKEY_PLACE_POSITION_Y(MyApplication.prefs.getInt("key_position_y", 50));
                            shotOn.setKEY_SIZE_LOGO(MyApplication.prefs.getInt("key_size_logo", 5));
                            shotOn.setKEY_SIZE_SUBTITLE(MyApplication.prefs.getInt("key_size_subtitle", 20));
                            shotOn.setKEY_SIZE_TITLE(MyApplication.prefs.getInt("key_size_title", 30));
                            shotOn.setKEY_SUBHEADER_POSITION_X(MyApplication.prefs.getInt("key_subheader_position_x", 50));
                            shotOn.setKEY_SUBHEADER_POSITION_Y(MyApplication.prefs.getInt("key_subheader_position_y", 50));
                            shotOn.setKEY_SUBTITLE_FONT_INDEX(MyApplication.prefs.getInt("key_subtitle_font_index", 0));
                            shotOn.setKEY_TEXT_SUBTITLE(MyApplication.prefs.getString("key_text_subtitle", "By Your Name"));
                            shotOn.setKEY_TEXT_TITLE(MyApplication.prefs.getString("key_text_title", "Shot On " + Build.MANUFACTURER));
                            shotOn.setKEY_TITLE_FONT_INDEX(MyApplication.prefs.getInt("key_title_font_index", 0));
                            ManageShotOn manageShotOn = new ManageShotOn();
                            manageShotOn.addShotOn(ImageHandlerActivity.this, shotOn);
                            // Setting selectedIndex to 1 ends the first-time flow, so later logo
                            // picks no longer reopen this dialog, and loadShotOn(1) makes the
                            // reversed list's first entry current.
                            selectedIndex = 1;
                            loadShotOn(selectedIndex);
                            Toast.makeText(
                                    ImageHandlerActivity.this,
                                    getString(R.string.txt_shotonsaved),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    ImageHandlerActivity.this,
                                    getString(R.string.txt_namewarning),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
        nameDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.txt_Cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        nameDialog.setCancelable(false);

        nameDialog.show();

    }

    /**
     * Edits title and subtitle together, prefilled from preferences. OK stores both, updates the
     * two preview labels, writes the texts into the loaded preset, if any, element selectedIndex - 1
     * of the reversed list, through updateShotOn, and renders a new preview. Cancel only destroys the dialog's ad.
     */
    public void showTitleSubtitleDialog() {
        final AlertDialog titleDialog = new AlertDialog.Builder(this).create();
        titleDialog.setTitle(" ");
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(
                R.layout.title_subtitle_input_layout, null, false);
        final EditText txtTitle = dialogView.findViewById(R.id.txtTitle);
        final EditText txtSubTitle = dialogView.findViewById(R.id.txtSubTitle);

        txtTitle.setText(MyApplication.prefs.getString("key_text_title",
                defaultTitle));
        txtSubTitle.setText(MyApplication.prefs.getString("key_text_subtitle",
                "By Your name"));

        txtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        final AdView bannerAd = new AdView(this, getString(R.string.fb_ad_medium_ad), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout banner = dialogView.findViewById(R.id.banner_container_2);
        banner.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();

        titleDialog.setView(dialogView);
        titleDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.txt_Ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                        // The field contents are taken as typed, empty strings included, and
                        // become the drawn text at once.
                        titleText = txtTitle.getText().toString();

                        subTitleText = txtSubTitle.getText().toString();

                        MyApplication.prefs.edit()
                                .putString("key_text_title", titleText).commit();
                        MyApplication.prefs.edit()
                                .putString("key_text_subtitle", subTitleText)
                                .commit();

                        titleFontPreview.setText(titleText);
                        subTitleFontPreview.setText(subTitleText);

                        // The loaded preset is element selectedIndex - 1, as in loadShotOn;
                        // until a preset is loaded (selectedIndex 0) no preset is read or written.
                        if (selectedIndex > 0) {
                            ManageShotOn manageShotOn = new ManageShotOn();
                            ArrayList<ShotOn> arrayList = manageShotOn
                                    .getListOfShotOn(MyApplication.appContext);
                            Collections.reverse(arrayList);
                            ShotOn shoton = arrayList.get(selectedIndex - 1);
                            shoton.setKEY_TEXT_TITLE(titleText);
                            shoton.setKEY_TEXT_SUBTITLE(subTitleText);
                            manageShotOn.updateShotOn(MyApplication.appContext, shoton, selectedIndex - 1);
                        }

                        PreviewTask task = new PreviewTask(ImageHandlerActivity.this, previewImage);
                        task.execute();
                    }
                });
        titleDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.txt_Cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                    }
                });
        titleDialog.setCancelable(false);
        titleDialog.show();

    }

    /**
     * Lists the stored presets in reversed order, one per row. A tap stores the tapped position + 1
     * in selectedIndex, calls loadShotOn, which reads element position, and closes the dialog.
     */
    public void showLoadWatermarkDialog() {
        ManageShotOn manageShotOn = new ManageShotOn();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ImageHandlerActivity.this);

        GridView iconGrid = new GridView(this);

        iconGrid.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        ArrayList<ShotOn> arrayList = manageShotOn
                .getListOfShotOn(MyApplication.appContext);
        Collections.reverse(arrayList);
        ShotOnAdapter adapter = new ShotOnAdapter(ImageHandlerActivity.this,
                arrayList, false);
        iconGrid.setAdapter(adapter);
        iconGrid.setNumColumns(1);
        iconGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedIndex = position + 1;
                loadShotOn(selectedIndex);
                dialog.dismiss();
            }
        });
        builder.setView(iconGrid);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Returns the absolute path of every entry in the personal folder, without filtering by type,
     * or an empty list when the folder doesn't exist. The folder path is formed by appending
     * personal directly to the string from PathUtils.getStorageDirectory.
     */
    private List<String> listPersonalImages(Activity activity) {
        List<String> images = new ArrayList<String>();
        String personalImageStorage = PathUtils.getStorageDirectory(activity) + "personal";
        File personalImageDir = new File(personalImageStorage);
        if (personalImageDir.exists()) {
            File[] files = personalImageDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                images.add(files[i].getAbsolutePath());
            }
        }

        return images;
    }

    /**
     * Copies all current preferences into a new ShotOn with the active preset's name and id, and
     * writes it through ManageShotOn.updateShotOn at position selectedIndex - 1, or 1 when
     * selectedIndex is 0; selectedIndex 3, for example, writes position 2. It does nothing until a
     * preset has been loaded.
     */
    public void updateCurrentShotOn() {
        if (currentShotOn == null) {
            return;
        }
        ShotOn currentShotOn = new ShotOn(this.currentShotOn.getKEY_SHOTON_NAME(), this.currentShotOn.getId());
        currentShotOn.setKEY_LOGO_INDEX(MyApplication.prefs.getInt("key_logo_index", 0));
        currentShotOn.setKEY_LOGO_IMAGE_PATH(MyApplication.prefs.getString("key_logo_image_path", ""));
        currentShotOn.setKEY_COLOR_LOGO(MyApplication.prefs.getInt("key_color_logo", Color.WHITE));
        currentShotOn.setKEY_COLOR_LOGO_IS_APPLY(MyApplication.prefs.getBoolean("key_color_logo_is_apply", false));
        currentShotOn.setKEY_COLOR_SUB_TITLE(MyApplication.prefs.getInt("key_color_subtitle", Color.WHITE));
        currentShotOn.setKEY_COLOR_TITLE(MyApplication.prefs.getInt("key_color_title", Color.WHITE));
        currentShotOn.setKEY_HEADER_POSITION_X(MyApplication.prefs.getInt("key_header_position_x", 50));
        currentShotOn.setKEY_HEADER_POSITION_Y(MyApplication.prefs.getInt("key_header_position_y", 50));
        currentShotOn.setKEY_PLACE_POSITION(MyApplication.prefs.getInt("key_placeit", 0));
        currentShotOn.setKEY_PLACE_POSITION_VERTICAL(MyApplication.prefs.getInt("key_placeit_vertical", 2));
        currentShotOn.setKEY_PLACE_POSITION_X(MyApplication.prefs.getInt("key_position_x", 50));
        currentShotOn.setKEY_PLACE_POSITION_Y(MyApplication.prefs.getInt("key_position_y", 50));
        currentShotOn.setKEY_SIZE_LOGO(MyApplication.prefs.getInt("key_size_logo", 5));
        currentShotOn.setKEY_SIZE_SUBTITLE(MyApplication.prefs.getInt("key_size_subtitle", 20));
        currentShotOn.setKEY_SIZE_TITLE(MyApplication.prefs.getInt("key_size_title", 30));
        currentShotOn.setKEY_SUBHEADER_POSITION_X(MyApplication.prefs.getInt("key_subheader_position_x", 50));
        currentShotOn.setKEY_SUBHEADER_POSITION_Y(MyApplication.prefs.getInt("key_subheader_position_y", 50));
        currentShotOn.setKEY_SUBTITLE_FONT_INDEX(MyApplication.prefs.getInt("key_subtitle_font_index", 0));
        currentShotOn.setKEY_TEXT_SUBTITLE(MyApplication.prefs.getString("key_text_subtitle", "By Your Name"));
        currentShotOn.setKEY_TEXT_TITLE(MyApplication.prefs.getString("key_text_title", "Shot On " + Build.MANUFACTURER));
        currentShotOn.setKEY_TITLE_FONT_INDEX(MyApplication.prefs.getInt("key_title_font_index", 0));
        ManageShotOn manageShotOn = new ManageShotOn();
        if (selectedIndex == 0) {
            manageShotOn.updateShotOn(this, currentShotOn, 1);
        } else {
            manageShotOn.updateShotOn(this, currentShotOn, this.selectedIndex - 1);
        }


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Only drags by the user update progressValue. setProgress calls from code, such as those
        // in bindViews or the reset buttons, leave it as it was.
        if (!fromUser) {
            return;
        }
        progressValue = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressValue = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Saves progressValue under the key for the released bar and renders once per release, not
        // on every change during a drag. The position bars store under the key for the element
        // chosen by editMode.
        PreviewTask task = new PreviewTask(ImageHandlerActivity.this,
                previewImage);


        switch (seekBar.getId()) {
            case R.id.seekbarSizeLogo:
                MyApplication.prefs.edit()
                        .putInt("key_size_logo", progressValue).commit();

                task.execute();
                break;
            case R.id.seekbarSizeTitle:
                MyApplication.prefs.edit()
                        .putInt("key_size_title", progressValue).commit();
                task.execute();
                break;
            case R.id.seekbarSizeSubTitle:
                MyApplication.prefs.edit()
                        .putInt("key_size_subtitle", progressValue).commit();

                task.execute();

                break;
            case R.id.seekbarPositionX:
                switch (editMode) {
                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_x", progressValue)
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs
                                .edit()
                                .putInt("key_header_position_x", progressValue)
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs
                                .edit()
                                .putInt("key_subheader_position_x",
                                        progressValue).commit();
                    }

                    break;
                }
                task.execute();
                break;
            case R.id.seekbarPositionY:
                switch (editMode) {

                    case EDIT_MODE_LOGO: {
                        MyApplication.prefs.edit()
                                .putInt("key_position_y", progressValue)
                                .commit();
                    }

                    break;
                    case EDIT_MODE_TITLE: {
                        MyApplication.prefs
                                .edit()
                                .putInt("key_header_position_y", progressValue)
                                .commit();
                    }
                    break;

                    case EDIT_MODE_SUBTITLE: {
                        MyApplication.prefs
                                .edit()
                                .putInt("key_subheader_position_y",
                                        progressValue).commit();
                    }

                    break;
                }
                task.execute();
                break;
        }
    }

    /**
     * Shared by every slide-out in showPanel. When one ends it hides whatever previousPanel holds
     * at that moment, normally the panel that just slid away.
     */
    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            previousPanel.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

}
