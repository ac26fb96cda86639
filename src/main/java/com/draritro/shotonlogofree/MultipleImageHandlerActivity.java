/*
 * Lets the user pick several images, choose a ShotOn preset and save options, then draws a logo, a
 * title and a subtitle on each image and saves the result as a JPEG. Control runs from onCreate to
 * onActivityResult with the picked images, then to showShotOnPicker, showSaveDialog and finally
 * SaveImagesTask, which calls createWatermarkedBitmap and saveBitmap for each image on a
 * background thread. Most drawing settings are read from MyApplication.prefs. The dialogs pass
 * their choices to the task through the replaceExisting and quality fields, and the task learns of
 * an unusable custom logo through logoMissing.
 */
package com.draritro.shotonlogofree;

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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;
import com.draritro.shotonlogofree.adapter.ShotOnAdapter;
import com.draritro.shotonlogofree.util.ExifRotator;
import com.esafirm.imagepicker.features.ImagePicker;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds the state shared between the dialogs and the background save task. Each field is set on
 * the UI thread and read while the task runs.
 */
public class MultipleImageHandlerActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView previewImage;
    /**
     * Kept so that onBackPressed can cancel a batch that is still running.
     */
    private SaveImagesTask saveTask;

    private boolean logoMissing = false;

    /**
     * When true, saveBitmap writes over each picked image's own path instead of creating a new
     * file in shotonsave.
     */
    boolean replaceExisting = false;
    // 0 = low, 1 = medium, 2 = high
    int quality = 2;

    /**
     * Writes the watermarked JPEG and returns the path written; a failed write throws, and the
     * file at the target stays as it was.
     */
    private String saveBitmap(Bitmap bitmap, String path) throws IOException {

        // Output goes to a shotonsave folder under the external storage root. mkdirs returns false
        // when the folder already exists, and that result is ignored.
        String storagePath = Environment.getExternalStorageDirectory().toString();

        File folder = new File(storagePath + "/shotonsave");
        folder.mkdirs();

        // The name is random in 0..9999. A name already in use is drawn again, so an earlier
        // file is never replaced.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";

        File file;
        // In replace mode the target is the picked image's own path, so the random name is drawn
        // but not used.
        if (replaceExisting) {
            file = new File(path);
        } else {
            file = new File(folder, fileName);
            while (file.exists()) {
                file = new File(folder, "Image-" + new Random().nextInt(10000) + ".jpg");
            }
        }

        // Written beside the target first and moved over it only when whole, so a failed write
        // leaves the source image in replace mode as it was.
        File written = new File(file.getPath() + ".tmp");
        try (FileOutputStream outputStream = new FileOutputStream(written)) {
            boolean compressed = false;
            // Quality 0, 1 and 2 map to JPEG quality 40, 75 and 100. Any other value writes
            // nothing, and compressed stays false when it is passed to AppUtils.moveWrittenOver.
            switch (quality) {
                case 0: {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                    break;
                }
                case 1: {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                    break;
                }
                case 2: {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    break;
                }
            }

            outputStream.flush();
            outputStream.close();
            AppUtils.moveWrittenOver(compressed, written, file);
            return file.getAbsolutePath();

        } catch (IOException e) {
            // The temporary file is removed and the exception is rethrown, so the catch in
            // SaveImagesTask ends the batch.
            e.printStackTrace();
            written.delete();
            throw e;
        }
    }

    /**
     * Asks for save options and then starts the batch. The choices are stored in the
     * replaceExisting and quality fields rather than passed to the task.
     */
    private void showSaveDialog(final List<Image> images) {
    AlertDialog builder;
        // Save options go back to their defaults each time the dialog opens, matching the controls
        // set below: replace off and high quality.
        replaceExisting = false;
        builder = new AlertDialog.Builder(this).create();
        builder.setTitle(getString(R.string.txt_savetitle));
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.save_dialog_layout, null, false);
        EditText editText = view.findViewById(R.id.txtFileName);
        CheckBox checkBox = view.findViewById(R.id.chkReplaceFile);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroupQuality);
        RadioButton highButton = view.findViewById(R.id.radioQualityHigh);
        highButton.setChecked(true);
        quality = 2;
        checkBox.setChecked(false);
        // The file name field is hidden and disabled, and its text is not read anywhere in this
        // class.
        editText.setEnabled(false);
        editText.setVisibility(View.GONE);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.isChecked();

                // The flag follows each tap, and saveBitmap reads it later from the task's
                // background thread.
                replaceExisting= checkBox.isChecked();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each radio id maps to a quality level that saveBitmap understands: low is 0,
                // medium is 1 and high is 2.
                switch (checkedId)
                {
                    case R.id.radioQualityHigh: {
                        quality = 2;
                        break;
                    }
                    case R.id.radioQualityLow: {
                        quality = 0;
                        break;
                    }
                    case R.id.radioQualityMedium: {
                        quality = 1;
                        break;
                    }
                }
            }
        });

        builder.setView(view);
        // The codes -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Save starts
        // the background task with the picked list and the preview view bound in onCreate.
        builder.setButton(-1, getString(R.string.txt_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveTask = new SaveImagesTask(MultipleImageHandlerActivity.this, previewImage, images);
                saveTask.execute();
            }
        });
        builder.setButton(-2, getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        // The dialog is not cancelable, so it closes only through Save or Cancel, and Cancel ends
        // the activity.
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * Shows the ShotOn presets in a one-column list. Choosing one applies it and moves on to
     * showSaveDialog with the same images.
     */
    private void showShotOnPicker(final List<Image> images)
    {
        final ManageShotOn manageShotOn = new ManageShotOn();
    AlertDialog dialog = new AlertDialog.Builder(this).create();
        final GridView gridView = new GridView(this);

        ArrayList<ShotOn> list =manageShotOn.getListOfShotOn(MyApplication.appContext);
        // The list is shown in reverse, so the position handed to AdConfig.applyShotOnSettings
        // indexes this reversed order. For example, with three presets, a tap on the first row
        // gives position 0 for the preset stored last.
        Collections.reverse(list);
        gridView.setAdapter(new ShotOnAdapter(this, list, true));
        gridView.setNumColumns(1);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    AdConfig.applyShotOnSettings(position);


                    showSaveDialog(images);
                } else {
                    Toast.makeText(MyApplication.appContext,
                            "Please select ShotOn !!", Toast.LENGTH_LONG).show();
                    finish();
                }
                // The picker closes after any row tap, whichever branch ran.
                dialog.dismiss();
            }
        });

        dialog.setView(gridView);
        dialog.setTitle("Select Shot On for Images");
        dialog.setButton(-2, getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * This must run before the save task is built, because SaveImagesTask keeps the view reference
     * it receives at construction.
     */
    private void bindPreview() {
        this.previewImage = findViewById(R.id.imgPreview);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so a running save task is cancelled
        // as well.
        onBackPressed();
        return true;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Decodes the image at path and applies its EXIF rotation. It then returns a new ARGB_8888
     * bitmap of the same size, holding the photo with the title, the subtitle and the scaled logo
     * drawn over it. Settings are read from MyApplication.prefs on every call.
     */
    public Bitmap createWatermarkedBitmap(Resources resources, String path) throws FileNotFoundException {

        String[] typefaces = resources.getStringArray(R.array.arrayFonts);
        // A logo index other than -1 picks a built-in icon through MyApplication.getIconResAt,
        // while -1 means a custom logo file whose path is stored separately. If that file is not
        // valid, the first built-in icon is used and logoMissing is set so that onPostExecute can
        // warn the user.
        int idLogo = MyApplication.prefs.getInt("key_logo_index", 0);
        String imagePath = "";
        if (idLogo != -1) {
            idLogo = MyApplication.getIconResAt(idLogo);
        } else {
            imagePath = MyApplication.prefs.getString("key_logo_image_path", "");
            if (!PathUtils.isValidFile(imagePath)) {
                idLogo = MyApplication.getIconResAt(0);
                logoMissing = true;
            } else {
                idLogo = -1;
            }
        }

        String title = MyApplication.prefs.getString("key_text_title", "SHOT ON " + Build.MANUFACTURER);

        String subtitle =  MyApplication.prefs.getString("key_text_subtitle", "By Your Name");


        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int actualWidth = opts.outWidth;
        int actualHeight = opts.outHeight;

        int sampleSize = 1;
        while ((opts.outWidth / sampleSize / 2) >= actualWidth && (opts.outHeight / sampleSize / 2) >= actualHeight) {
            sampleSize *= 2;

        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        // The file is read again, now with the sample size; the bounds pass read no pixels.
        Bitmap photo = BitmapFactory.decodeFile(path, opts);


        // The canvas below is sized from the bitmap returned here, after rotation.
        photo = ExifRotator.applyExifRotation(path, photo);

        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);

        // The photo is drawn before any colour filter is set on paint, so only the logo, drawn
        // later with the same paint, receives the tint.
        canvas.drawBitmap(photo, 0, 0, paint);


        if (MyApplication.prefs.getBoolean("key_color_logo_is_apply", false)) {
            int colorLogo = MyApplication.prefs.getInt("key_color_logo", Color.WHITE);
            // LightingColorFilter multiplies each colour channel by the chosen colour and adds
            // nothing. A white logo therefore takes on the chosen colour, and black parts stay
            // black.
            paint.setColorFilter(new LightingColorFilter(colorLogo, 0));
        }

        Bitmap logo;
        if (idLogo != -1) {
            logo = BitmapFactory.decodeResource(resources, idLogo);
        } else {
            logo = BitmapFactory.decodeFile(imagePath);
        }

        // logo height is key_size_logo percent of the image height
        int sizeLogo = MyApplication.prefs.getInt("key_size_logo", 5);
        // Example: a 4000 px high image at size 5 calls for a 200 px logo, so a logo 100 px high
        // gets a scale of 2.0. The same scale applies to both axes, which keeps the aspect ratio.
        float scale = (float) ((canvas.getHeight() * ((double) sizeLogo / 100.0)) / logo.getHeight());

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        int widthLogo = logo.getWidth();
        int heightLogo = logo.getHeight();

        RectF rectF = new RectF(0,0,widthLogo,heightLogo);

        // Mapping the logo's bounds through the scale-only matrix gives its drawn size. Because
        // rectF keeps its origin at 0,0, rectF.bottom equals the scaled height that is used below
        // for the title baseline.
        matrix.mapRect(rectF);

        float newWidth = rectF.width();
        float newHeight = rectF.height();

        float tranX =  canvas.getWidth() / 2;



        int widthA=(int)newWidth;
        int heightA=(int)newHeight;

        Paint paintTitle = new Paint();
        paintTitle.setStyle(Paint.Style.FILL);


        paintTitle.setColor(MyApplication.prefs.getInt("key_color_title", Color.WHITE));

        // Font index 0 keeps the default typeface. A higher index loads fonts/<name>.ttf from the
        // assets, where name is the arrayFonts entry at that index.
        int titleFont = MyApplication.prefs.getInt("key_title_font_index", 0);
        if (titleFont > 0) {
            paintTitle.setTypeface(Typeface.createFromAsset(resources.getAssets(), "fonts" + "/" + typefaces[titleFont] + ".ttf"));
        }

        paintTitle.setTextAlign(Paint.Align.LEFT);
        int sizeText = MyApplication.prefs.getInt("key_size_title", 30);
        // The stored size goes through AdConfig.dpToPx before it becomes the text size. The title
        // width measured into bounds is then used by horizontal modes 1 and 2.
        float tSize1 = AdConfig.dpToPx(MyApplication.appContext, sizeText);
        paintTitle.setTextSize(tSize1);
        Rect bounds = new Rect();
        paintTitle.getTextBounds(title, 0, title.length(), bounds);

        Paint paintSubTitle = new Paint();
        paintSubTitle.setStyle(Paint.Style.FILL);
        paintSubTitle.setColor(MyApplication.prefs.getInt("key_color_subtitle", Color.WHITE));

        int subTitleFont = MyApplication.prefs.getInt("key_subtitle_font_index", 0);
        if (subTitleFont > 0) {
            paintSubTitle.setTypeface(Typeface.createFromAsset(resources.getAssets(), "fonts" + "/" + typefaces[subTitleFont] + ".ttf"));
        }

        paintSubTitle.setTextAlign(Paint.Align.LEFT);

        int sizeText2 = MyApplication.prefs.getInt("key_size_subtitle", 20);
        float tSize2 = AdConfig.dpToPx(MyApplication.appContext, sizeText2);

        paintSubTitle.setTextSize(tSize2);
        Rect subTitleBounds = new Rect();
        // The height of subTitleBounds later sets how far below the title the subtitle baseline
        // sits.
        paintSubTitle.getTextBounds(subtitle, 0, subtitle.length(), subTitleBounds);

        // x1/y1 place the logo, x2/y2 the title
        int x1,y1,x2,y2;

        // Unless a known horizontal mode replaces them below, the logo and the title both start
        // two pixels left of the canvas centre.
        x1  = (int)tranX;
        x1=x1-2;

        x2=x1;

        // These middle-of-canvas values remain when the vertical mode is not 0, 1 or 2. Because
        // ascent is negative, subtracting half of descent plus ascent moves a baseline down so
        // that the text height is centred on the middle row.
        float halfHeight1 = paint.descent();
        halfHeight1 += paint.ascent();
        halfHeight1 /= 2;
        y1 = (int) ((float) (canvas.getHeight() / 2) - halfHeight1);

        float halfHeight2 = paintTitle.descent();
        halfHeight2 += paintTitle.ascent();
        halfHeight2 /= 2;
        y2 = (int) ((float) (canvas.getHeight() / 2) - halfHeight2);

        // Vertical mode 0 puts the logo 30 px from the top, 1 puts it at the centre, and 2 (the
        // default) puts it 120 px above the bottom edge. In each mode the title baseline sits
        // halfway down the logo. Example: a canvas 4000 high with a logo 200 high in mode 2 gives
        // y1 = 4000 - 200 - 120 = 3680 and y2 = 3680 + 100 = 3780.
        int placeitVertical = MyApplication.prefs.getInt("key_placeit_vertical", 2);
        if (placeitVertical != 0) {
            if (placeitVertical != 1) {
                if (placeitVertical == 2) {
                    y1 = canvas.getHeight() - heightA - 120;
                    y2 = (int) (rectF.bottom / 2) + y1;
                }
            } else {
                y1 = (int) ((float) (canvas.getHeight() / 2) - halfHeight1);
                y2 = (int) (rectF.bottom / 2) + y1;
            }
        } else {
            y1 = 30;
            y2 = (int) (rectF.bottom / 2) + y1;
        }


        // Horizontal mode 0 (the default) starts the logo 120 px from the left, with the title 40
        // px after it. Mode 1 gives x2 = width/2 - titleWidth/2 + 40, with the logo ending where a
        // centred title would begin. Mode 2 ends the title at the right edge with no gap after the
        // logo. Example: width 3000, logo 200 and title 800 in mode 2 give x1 = 2000 and x2 =
        // 2200.
        int placeitHorizontal = MyApplication.prefs.getInt("key_placeit", 0);
        if (placeitHorizontal != 0) {
            if (placeitHorizontal != 1) {
                if (placeitHorizontal == 2) {
                    x1 = canvas.getWidth() - widthA - bounds.width();
                    x2 = x1 + widthA;
                }
            } else {
                x1 = (canvas.getWidth() / 2) - widthA - bounds.width() / 2;
                x2 = x1 + widthA + 40;
            }
        } else {
            x1 = 120;
            x2 = x1 + widthA + 40;
        }


        // The position sliders shift the logo and the title together by 10 px per step away from
        // 50. For example, a value of 60 moves both 100 px right or down, and 40 moves them 100 px
        // the other way.
        int positionX = MyApplication.prefs.getInt("key_position_x", 50);
        x1 += (positionX - 50) * 10;
        x2 += (positionX - 50) * 10;

        int positionY = MyApplication.prefs.getInt("key_position_y", 50);
        y1 += (positionY - 50) * 10;
        y2 += (positionY - 50) * 10;
        int headerX = MyApplication.prefs.getInt("key_header_position_x", 50);

        // A header offset other than 50 moves only the title. Twice the scaled logo width is
        // subtracted, then 10 px per step is added. Example: a logo 150 wide with header x at 60
        // gives -300 + 600 = +300 px.
        if (headerX != 50) {
            x2-=(int) (rectF.width() * 2.0f);
            x2 += headerX * 10;
        }

        int headerY = MyApplication.prefs.getInt("key_header_position_y", 50);
        if (headerY != 50) {
            y2-=(int) (rectF.height() * 2.0f);
            y2 += headerY * 10;
        }
        int subHeaderX = MyApplication.prefs.getInt("key_subheader_position_x", 50);
        // The subtitle starts from the title's position, including any header offset, and its own
        // offsets follow the same rule.
        int x3 = x2;
        if (subHeaderX != 50) {
            x3-=(int)(rectF.width() * 2.0f);
            x3 += subHeaderX * 10;
        }else{
            x3=x2;
        }
        int subHeaderY = MyApplication.prefs.getInt("key_subheader_position_y", 50);
        int y3 = y2;
        if (subHeaderY != 50) {
            y3-=(int)(rectF.height() * 2.0f);
            y3 += subHeaderY * 10;
        }else{
            y3 =y2;
        }

        // The subtitle baseline sits one subtitle text height below y3. For example, text 40 px
        // high puts it 40 px lower.
        int y = y3 + subTitleBounds.height();

        // postTranslate runs after the scale, so the top-left corner of the scaled logo lands at
        // x1, y1. The logo is drawn last, over the text.
        matrix.postTranslate(x1, y1);
        canvas.drawText(title, x2, y2, paintTitle);
        canvas.drawText(subtitle, x3, y, paintSubTitle);
        canvas.drawBitmap(logo, matrix, paint);


        // The logo is decoded on every call and is not returned, so it is recycled once drawn.
        logo.recycle();

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        List<Image> images = ImagePicker.getImages(intent);

        // A null or empty pick closes the activity with a hint, except for PHOTO_GALLERY_REQUEST, which
        // leaves it open.
        if (images != null && !images.isEmpty()) {

            showShotOnPicker(images);


        } else {
            if (requestCode != ImageHandlerActivity.PHOTO_GALLERY_REQUEST) {
                Toast.makeText(MyApplication.appContext, getString(R.string.txt_mustpic), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        // A running task is cancelled with interruption. doInBackground checks isCancelled between
        // images, so the loop stops before the next image starts.
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveTask.cancel(true);
        }
        finish();
    }

    /**
     * Runs the batch. onPreExecute shows a spinner with a Cancel button, doInBackground watermarks
     * and saves each image in turn, and onPostExecute reports the result and closes the activity.
     */
    public class SaveImagesTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;
        private final List<Image> images;
        /**
         * Holds the most recent watermarked image and is replaced on each pass of the loop.
         */
        private Bitmap resultBitmap;
        private ImageView previewView;


        public SaveImagesTask(Context context, ImageView previewView, List<Image> images) {

            this.previewView = previewView;
            progressDialog = new ProgressDialog(context);
            this.images = images;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                String path = "";

                // Images are processed one at a time on the background thread, until the task is
                // cancelled. The preview shows each result as it is saved.
                for (int i = 0; i < images.size() && !isCancelled(); i++) {
                    path = images.get(i).getPath();

                    resultBitmap = createWatermarkedBitmap(getResources(), path);
                    // The path returned by saveBitmap is handed to AdConfig.scanMediaFile. That
                    // path is the new file, or the source image itself in replace mode.
                    AdConfig.scanMediaFile(saveBitmap(resultBitmap, path), MultipleImageHandlerActivity.this);
                    // The view may only be touched on the UI thread, so the preview update is
                    // posted there, with this image's result.
                    final Bitmap shown = resultBitmap;
                    MultipleImageHandlerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SaveImagesTask.this.previewView.setImageBitmap(shown);
                        }
                    });

                }
            } catch (Exception e) {
                // Any failure stops the whole batch and closes the activity. Images already saved
                // are kept, and the result tells onPostExecute that the batch failed.
                MultipleImageHandlerActivity.this.finish();
                return false;
            }
            // This is also reached when the loop ends early because the task was cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // logoMissing is set by createWatermarkedBitmap when the custom logo file is invalid,
            // and it is not cleared anywhere in this class.
            if (MultipleImageHandlerActivity.this.logoMissing) {
                Toast.makeText(MultipleImageHandlerActivity.this, "Logo image file not found.", Toast.LENGTH_LONG).show();
            }
            Toast.makeText(MultipleImageHandlerActivity.this, getString(aBoolean ? R.string.txt_savedsuccess : R.string.txt_savefailed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.txt_saving));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancel goes through onBackPressed, which cancels this task and finishes the
            // activity.
            progressDialog.setButton(-2, MultipleImageHandlerActivity.this.getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MultipleImageHandlerActivity.this.onBackPressed();
                    dialogInterface.dismiss();
                }
            });

            progressDialog.show();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar and navigation bar colours needs API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window draw those bars itself, so the colours
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }
        setContentView(R.layout.multiple_image_handler);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The preview is bound before the picker is set up, so the view already exists when the
        // save task is built.
        bindPreview();
        // Images chosen in the picker come back through onActivityResult, which reads them with
        // ImagePicker.getImages.
        ImagePicker imagePicker = ImagePicker.a(this);
        imagePicker.b(true);
        imagePicker.h(100);
        imagePicker.i();
        imagePicker.j(false);
        imagePicker.m(R.style.ImagePickerTheme);
        imagePicker.n(getString(R.string.txt_gallery));
        imagePicker.o(getString(R.string.txt_taptoselect));
        imagePicker.l(10);

    }
}
