/*
 * Reacts to content changes by stamping a logo, title and subtitle onto the newest photo. onChange
 * finds the latest image and keeps it only if it lies in the camera folder chosen in preferences.
 * Five seconds later it runs a LogoSaveTask. The task calls composeWatermark off the main thread,
 * which draws onto a copy of the photo using layout and style settings from MyApplication.prefs,
 * and saveBitmap then writes that copy over the original file. The logoNotFound field carries a
 * missing-logo warning from composeWatermark to the task's toast.
 */
package com.draritro.shotonlogofree;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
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
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.draritro.shotonlogofree.util.ExifRotator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class ShotOnLogoObserver extends ContentObserver {

    /**
     * Written by composeWatermark and read in onPostExecute, so it reflects the most recent
     * composition.
     */
    private boolean logoNotFound = false;

    public ShotOnLogoObserver(Handler handler, ExecutorService executor) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange){
        LatestImageFinder latestImageFinder = new LatestImageFinder();
        // A result of -1 means no image was found, so nothing is stamped.
        if(latestImageFinder.findLatestImageId() == -1 ){
            return;
        }
        final ImageInfo info = latestImageFinder.getLatestImageInfo();
        if(info == null){
            return;
        }

        boolean isEligible = true;
        // A folder setting filters only when it is longer than two characters. Its last path
        // segment must appear in the photo path; for example, /storage/emulated/0/DCIM/Camera
        // gives Camera. A photo with a null path is still processed.
        if(MyApplication.prefs.getString("key_camera_folder_path","").length() > 2) {
            String[] values = MyApplication.prefs.getString("key_camera_folder_path", "").split("/");
            String camDir = values.length > 0 ? values[values.length - 1] : "";
            if(info.path != null && !info.path.contains(camDir)) {
                isEligible = false;
            }
        }
        if(!isEligible){
            return;
        }

        // new Handler() binds to the calling thread's Looper. The task starts only after the
        // five-second delay, using the captured final info.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new LogoSaveTask(MyApplication.appContext, info.path).execute();

            }
        }, 5000);

    }


    /**
     * Encodes the bitmap as JPEG at quality 100. Returns true once the move and media-scan calls
     * finish without throwing; any exception deletes the temporary file and returns false.
     */
    private boolean saveBitmap(Bitmap bmp, String imgPath) {
        String offlinePath = Environment.getExternalStorageDirectory().toString();
        new File(offlinePath + "/shotonsave").mkdirs();
        File imageFile = new File(imgPath);
        // Written beside the photo first and moved over it only when whole, so a failed write
        // leaves the original photo as it was.
        File written = new File(imgPath + ".tmp");
        try (OutputStream outputStream = new FileOutputStream(written)) {
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            AppUtils.moveWrittenOver(compressed, written, imageFile);

            AppUtils.scanMediaFile(imgPath,MyApplication.appContext);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            written.delete();
            return false;
        }

    }


    /**
     * Each task handles one image path: composing and saving run on a background thread, and the
     * toast is shown on the main thread.
     */
    public class LogoSaveTask extends AsyncTask<Void, Void, Boolean> {

        private Bitmap resultBitmap;
        private String imagePath;

        public LogoSaveTask(Context context, String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Any exception from composing or saving is swallowed and reported as false.
            try{
                resultBitmap = composeWatermark(MyApplication.appContext.getResources(), imagePath);
                return saveBitmap(resultBitmap, imagePath);
            }catch (Exception e){
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Toasts appear only while key_show_message is on, which is the default. A missing
            // custom logo adds a warning before the success or failure message.
            if(MyApplication.prefs.getBoolean("key_show_message",true)) {
                if(logoNotFound){
                    Toast.makeText(MyApplication.appContext,"Logo image not found !!",Toast.LENGTH_LONG).show();
                }
                Toast.makeText(MyApplication.appContext,MyApplication.appContext.getString(result ? R.string.txt_shotonadded : R.string.txt_savefailed), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Draws the photo, then the title, the subtitle and finally the logo onto a new ARGB_8888
     * bitmap. Because of that order, the logo sits above the text.
     */
    public Bitmap composeWatermark(final Resources res,String srcImagePath) throws FileNotFoundException {


        String[] valuesFonts = res.getStringArray(R.array.arrayFonts);
        final int shotDefIndex = MyApplication.prefs.getInt("key_default_shoton_index",0);
        AppUtils.applyShotOn(shotDefIndex);
        logoNotFound = false;


        int logoIndex = MyApplication.prefs.getInt("key_logo_index", 0);
        int _logoResourceId = -1;
        String _logoImagePath = "";
        // A logoIndex of -1 selects a user image file; if its path is invalid, bundled icon 0 is
        // used and logoNotFound is raised. Later, _logoResourceId other than -1 means a resource
        // is drawn rather than a file.
        if (logoIndex != -1) {
            _logoResourceId = MyApplication.getIconResAt(logoIndex);
        } else {
            _logoImagePath = MyApplication.prefs.getString("key_logo_image_path", "");
            if (!PathUtils.isValidFile(_logoImagePath)) {
                _logoResourceId = MyApplication.getIconResAt(0);
                logoNotFound = true;
            }
        }


        final String _title = MyApplication.prefs.getString("key_text_title", "SHOT ON "+Build.MANUFACTURER);
        final String _subtitle = MyApplication.prefs.getString("key_text_subtitle", "By Your Name");

        float ratio;

        // The bounds-only decode reads the photo's width and height without allocating pixels.
        BitmapFactory.Options sizeOptOfOriginal = new BitmapFactory.Options();
        sizeOptOfOriginal.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImagePath, sizeOptOfOriginal);

        final int widthOfOriginal = sizeOptOfOriginal.outWidth;
        final int heightOfOriginal = sizeOptOfOriginal.outHeight;

        int inSampleSize = 1;
        while(true){
            if(sizeOptOfOriginal.outWidth / inSampleSize /2 < widthOfOriginal || sizeOptOfOriginal.outHeight / inSampleSize /2 < heightOfOriginal){
                break;
            }
            inSampleSize *= 2;
        }

        final BitmapFactory.Options bmpOptForSrcImage = new BitmapFactory.Options();
        bmpOptForSrcImage.inSampleSize = inSampleSize;
        // The decoded photo goes through ExifRotator.applyExifRotation, and the canvas size
        // follows that output rather than the raw file dimensions.
        Bitmap bmpSrcImageExifCorrect = ExifRotator.applyExifRotation(srcImagePath,BitmapFactory.decodeFile(srcImagePath, bmpOptForSrcImage));


        Bitmap result = Bitmap.createBitmap(bmpSrcImageExifCorrect.getWidth(), bmpSrcImageExifCorrect.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final Canvas canvas = new Canvas(result);


        canvas.drawBitmap(bmpSrcImageExifCorrect, 0, 0, bitmapPaint);

        // The filter is set after the photo is drawn, so it tints only the logo drawn later with
        // the same paint. LightingColorFilter with an add of 0 multiplies each channel, so white
        // leaves the logo unchanged.
        if (MyApplication.prefs.getBoolean("key_color_logo_is_apply", false)) {
            bitmapPaint.setColorFilter(new LightingColorFilter(MyApplication.prefs.getInt("key_color_logo", Color.WHITE), 0));
        }

        Bitmap bmpLogoImage = null;
        if (_logoResourceId != -1) {
            bmpLogoImage = BitmapFactory.decodeResource(res, _logoResourceId);
        } else {
            bmpLogoImage = BitmapFactory.decodeFile(_logoImagePath);
        }
        // The logo's height is a percentage of the canvas height, 5 by default. A 4000 px photo
        // gives 200 px, so a 100 px logo gets a ratio of 2.0.
        final double percent = MyApplication.prefs.getInt("key_size_logo", 5);
        ratio = (float) ((canvas.getHeight() * (percent / 100)) / bmpLogoImage.getHeight());


        final Matrix matGrow = new Matrix();
        matGrow.postScale(ratio, ratio);

        int intrinsicWidth = bmpLogoImage.getWidth();
        int intrinsicHeight = bmpLogoImage.getHeight();

        RectF rect = new RectF(0, 0, intrinsicWidth, intrinsicHeight);

        // Mapping the logo bounds through the scale-only matrix gives the drawn size w and h;
        // rect.bottom equals the scaled height because the rect starts at 0.
        matGrow.mapRect(rect);

        int w = (int) rect.width();
        int h = (int) rect.height();

        Paint paintForTitle = new Paint();
        paintForTitle.setStyle(Paint.Style.FILL);
        paintForTitle.setColor(MyApplication.prefs.getInt("key_color_title", Color.WHITE));
        int fontIndex = MyApplication.prefs.getInt("key_title_font_index", 0);
        // Font index 0 keeps the default typeface. A higher index loads fonts/<name>.ttf from
        // assets, with the name taken from R.array.arrayFonts.
        if(fontIndex > 0){
            String fontPath = "fonts/"+valuesFonts[fontIndex]+".ttf";
            Typeface tf = Typeface.createFromAsset(res.getAssets(),fontPath);
            paintForTitle.setTypeface(tf);
        }
        paintForTitle.setTextAlign(Paint.Align.LEFT);
        paintForTitle.setTextSize(AppUtils.dpToPx(MyApplication.appContext,MyApplication.prefs.getInt("key_size_title", 30 )));

        Rect boundsTitle = new Rect();
        // The horizontal placements below subtract the title's measured width to fit the title
        // beside the logo.
        paintForTitle.getTextBounds(_title,0,_title.length(),boundsTitle);


        Paint paintForSubTitle = new Paint();
        paintForSubTitle.setStyle(Paint.Style.FILL);
        paintForSubTitle.setColor(MyApplication.prefs.getInt("key_color_subtitle", Color.WHITE));
        int subtitleFontIndex = MyApplication.prefs.getInt("key_subtitle_font_index", 0);
        if(subtitleFontIndex > 0){
            String fontPath = "fonts/"+valuesFonts[subtitleFontIndex]+".ttf";
            Typeface tf = Typeface.createFromAsset(res.getAssets(),fontPath);
            paintForSubTitle.setTypeface(tf);
        }
        paintForSubTitle.setTextAlign(Paint.Align.LEFT);
        paintForSubTitle.setTextSize(AppUtils.dpToPx(MyApplication.appContext,MyApplication.prefs.getInt("key_size_subtitle", 20)));

        Rect boundsSubTitle = new Rect();
        paintForSubTitle.getTextBounds(_subtitle,0,_subtitle.length(),boundsSubTitle);



        // Both defaults are centred: x is half the canvas width, and the baseline is shifted by
        // half of descent plus ascent. Placement values not listed below keep these defaults.
        int xPosText = (canvas.getWidth() / 2) - 2;
        int yPosText = (int) ((canvas.getHeight() / 2) - ((paintForTitle.descent() + paintForTitle.ascent()) / 2)) ;

        int xPosLogo = (canvas.getWidth() / 2) - 2;
        int yPosLogo = (int) ((canvas.getHeight() / 2) - ((bitmapPaint.descent() + bitmapPaint.ascent()) / 2)) ;

        final int placeVertical = MyApplication.prefs.getInt("key_placeit_vertical", 2);

        // 0 is top (logo at y 30), 1 is middle and 2 is bottom, the default. In each case the text
        // baseline sits half a logo height below the logo top. For example, a 4000 px canvas with
        // h 200 gives logo y 3680 and text y 3780.
        switch (placeVertical) {
            case 0:
                yPosLogo = 30;
                yPosText = 30 + (int)rect.bottom/2;
                break;
            case 1:
                yPosLogo = (int) ((canvas.getHeight() / 2) - ((bitmapPaint.descent() + bitmapPaint.ascent()) / 2)) ;
                yPosText = yPosLogo + (int)rect.bottom/2;
                break;
            case 2:
                yPosLogo = (canvas.getHeight() - h-120);
                yPosText = yPosLogo + (int)rect.bottom/2;
                break;

        }

        int placeit = MyApplication.prefs.getInt("key_placeit", 0);

        // 0 puts the logo 120 px from the left with the text 40 px after it, and 1 places the logo
        // and title pair around the centre. 2 ends the title at the right edge, with no gap after
        // the logo.
        switch (placeit) {

            case 0:
                xPosLogo = 120;
                xPosText = xPosLogo + w + 40;
                break;
            case 1:

                xPosLogo = (canvas.getWidth() / 2) - w - boundsTitle.width()/2;
                xPosText = xPosLogo + w + 40;
                break;
            case 2:

                xPosLogo =  (canvas.getWidth()  - w - boundsTitle.width());
                xPosText = xPosLogo + w;
                break;
        }

        //moving
        int percentage = MyApplication.prefs.getInt("key_position_x", 50);
        // The sliders are neutral at 50 and move 10 px per step, so 60 shifts the logo and text
        // together by +100 px.
        xPosLogo = xPosLogo + (percentage-50)*10;
        xPosText = xPosText + (percentage-50)*10;

        percentage = MyApplication.prefs.getInt("key_position_y", 50);
        yPosLogo = yPosLogo + (percentage-50)*10;
        yPosText = yPosText + (percentage-50)*10;

        percentage = MyApplication.prefs.getInt("key_header_position_x", 50);
        // A header offset other than 50 moves only the text: back by twice the logo width, then
        // forward by ten times the setting. For example, logo width 200 with 60 gives -400 + 600 =
        // +200 px.
        if(percentage != 50){
            xPosText = xPosText - ((int) (rect.width()*2));
            xPosText = xPosText + percentage*10;
        }
        percentage = MyApplication.prefs.getInt("key_header_position_y", 50);
        if(percentage != 50){
            yPosText = yPosText - ((int) (rect.height()*2));
            yPosText = yPosText + percentage*10;
        }


        // The translation is appended after the scale, so the logo position is in canvas pixels
        // and is not itself scaled.
        matGrow.postTranslate(xPosLogo, yPosLogo);

        canvas.drawText(_title, xPosText, yPosText, paintForTitle);

        percentage = MyApplication.prefs.getInt("key_subheader_position_x", 50);
        // These offsets apply to the title's already shifted coordinates, so header and subheader
        // moves add up for the subtitle.
        if(percentage != 50){
            xPosText = xPosText - ((int) (rect.width()*2));
            xPosText = xPosText + percentage*10;
        }
        percentage = MyApplication.prefs.getInt("key_subheader_position_y", 50);
        if(percentage != 50){
            yPosText = yPosText - ((int) (rect.height()*2));
            yPosText = yPosText + percentage*10;
        }

        // The subtitle baseline lies one subtitle text height below the title baseline.
        canvas.drawText(_subtitle,xPosText , yPosText + boundsSubTitle.height(), paintForSubTitle);

        // The logo is drawn last, over both texts, tinted by any filter set on bitmapPaint.
        canvas.drawBitmap(bmpLogoImage, matGrow, bitmapPaint);

        // The logo bitmap is recycled because only result leaves this method.
        bmpLogoImage.recycle();

        return result;
    }

}
