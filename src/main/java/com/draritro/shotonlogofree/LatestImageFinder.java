/*
 * Detects a new image in external storage by comparing the highest MediaStore _ID with the id
 * stored in MyApplication's lastCheckedImageId, then reads that image's file path. findLatestImageId
 * must run first on the same instance, because getLatestImageInfo queries by the id it leaves in
 * latestImageId.
 */
package com.draritro.shotonlogofree;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class LatestImageFinder {
    private int latestImageId;

    /**
     * Returns the newest id only when it is above the stored one and its orientation column is
     * non-null; otherwise it returns -1. Either way the stored value becomes the newest id. With
     * 120 stored and a new image 121, it returns 121 and stores 121, so a second call right away
     * returns -1. With no images it returns -1 and leaves the stored value unchanged.
     */
    public int findLatestImageId() {

        final String[] imageColumns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        // Sorting by _ID in descending order puts the highest id first, so only the first row is
        // read.
        final String imageOrderBy = MediaStore.Images.ImageColumns._ID + " DESC";

        final Cursor imageCursor = MyApplication.appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);
        if (imageCursor.moveToFirst()) {
            latestImageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            if (latestImageId <= MyApplication.getLastCheckedImageId()) {
                MyApplication.setLastCheckedImageId(latestImageId);
                imageCursor.close();
                return -1;
            }
            String orientation = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            imageCursor.close();
            if (orientation == null) {
                MyApplication.setLastCheckedImageId(latestImageId);
                return -1;
            }
            MyApplication.setLastCheckedImageId(latestImageId);
            return latestImageId;
        }
        imageCursor.close();
        return -1;
    }

    /**
     * The path of the image findLatestImageId found, or null when its row can't be read in a few
     * queries: the image is gone, or no image was found.
     */
    public ImageInfo getLatestImageInfo() {
        Cursor imageCursor = null;
        int queries = 0;

        // Query again until the row of the new image can be read
        do {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (queries++ == 5) {
                return null;
            }

            // latestImageId stays 0 unless findLatestImageId has set it on this instance.
            final Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, latestImageId);
            final String[] imageColumns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.Media.MINI_THUMB_MAGIC};
            imageCursor = MyApplication.appContext.getContentResolver().query(imageUri, imageColumns, null, null, null);
        } while (!imageCursor.moveToFirst());

        ImageInfo info = new ImageInfo();
        info.path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        imageCursor.close();
        return info;
    }
}
