/*
 * Small working replacement for the image picker library: it asks Android's own picker for
 * images (several after i()) and turns the URIs it returns into Images with a file path and a
 * name. The callers' builder names stay; the options that styled the library's own screens
 * (folder mode, camera button, theme, titles, limit) have nothing to style in Android's picker.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static Context appContext;
    private final Activity activity;
    private boolean multiple = false;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker a(Activity activity) {
        appContext = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    public ImagePicker b(boolean folderMode) {
        return this;
    }

    public ImagePicker f(String folderTitle) {
        return this;
    }

    public ImagePicker h(int limit) {
        return this;
    }

    /** Many images. */
    public ImagePicker i() {
        multiple = true;
        return this;
    }

    public ImagePicker j(boolean showCamera) {
        return this;
    }

    /** One image. */
    public ImagePicker k() {
        multiple = false;
        return this;
    }

    public ImagePicker m(int theme) {
        return this;
    }

    public ImagePicker n(String folderTitle) {
        return this;
    }

    public ImagePicker o(String imageTitle) {
        return this;
    }

    /** Starts Android's picker; its answer comes to the activity's onActivityResult. */
    public void l(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked images, or null when nothing was picked. */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Image> images = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                images.add(new Image(new File(path).getName(), path));
            }
        }
        return images;
    }

    /** A file URI's path; for a content URI the media store's path, else a copy in the cache. */
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = "picked-" + System.currentTimeMillis() + ".jpg";
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data != -1 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                if (display != -1 && cursor.getString(display) != null) {
                    name = cursor.getString(display);
                }
            }
        } catch (RuntimeException e) {
            // no columns to read: keep the made-up name
        }
        File copy = new File(appContext.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
