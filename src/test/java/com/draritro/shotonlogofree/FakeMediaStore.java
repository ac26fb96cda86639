/*
 * Serves image queries in tests from the static images list, where an image's id is its list index
 * plus one. A query on the external images URI returns every image, and any other URI returns only
 * the image whose id it ends with. Rows come newest id first. Every cursor handed out is kept in
 * cursors, and onCreate empties both lists; insert, delete and update change nothing.
 */
package com.draritro.shotonlogofree;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's media store in tests: images by id with their file, newest id first. */
public class FakeMediaStore extends ContentProvider {
    static final List<File> images = new ArrayList<>();
    /** Every cursor handed out, to check that the app closes them. */
    static final List<Cursor> cursors = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI other than the whole collection is treated as a single-image URI, and
        // ContentUris.parseId reads its last path segment as the id.
        boolean one = !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Counting down from the list size gives the newest-first order. With three files, rows
        // come out with ids 3, 2 and 1, and a query ending in 2 yields only the row for
        // images.get(1).
        for (int id = images.size(); id >= 1; id--) {
            if (one && ContentUris.parseId(uri) != id) {
                continue;
            }
            File file = images.get(id - 1);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.ImageColumns._ID: row[i] = id; break;
                    case MediaStore.Images.ImageColumns.DATA: row[i] = file.getPath(); break;
                    case MediaStore.Images.ImageColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case MediaStore.Images.ImageColumns.SIZE: row[i] = file.length(); break;
                    // Any requested column other than the four handled here gets the string "0".
                    default: row[i] = "0";
                }
            }
            cursor.addRow(row);
        }
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Clearing the static lists here means each provider creation starts with an empty store
        // and no recorded cursors.
        images.clear();
        cursors.clear();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
