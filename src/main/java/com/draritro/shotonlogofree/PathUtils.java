/*
 * Decides where the app reads and writes its files. When external storage is mounted read-write,
 * getStorageDirectory creates a shotonlogos folder under the external storage root and returns its
 * path with a trailing slash. Otherwise it returns the app's internal files directory, without a
 * trailing slash. The two static flags are refreshed from Environment on each writability check,
 * so they only reflect the state at the last call.
 */
package com.draritro.shotonlogofree;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils { //Provides a centralized file path system for the file write and discovering

    private static boolean externalWritable;
    private static boolean externalReadable;

    private static void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            externalWritable = true;
            externalReadable = true;
        } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            externalReadable = true;
            externalWritable = false;
        } else {
            externalWritable = false;
            externalReadable = false;
        }
    }


    public static String getStorageDirectory(Context ctx) {
        String path = null;
        if (isExternalStorageWritable()) {
            File sdCard = Environment.getExternalStorageDirectory();
            path = sdCard.getAbsolutePath();
            File resDir = new File(path, "shotonlogos");
            resDir.mkdirs();
            // The trailing slash lets callers append a file name directly. The internal fallback
            // path below has no slash, so callers get a different string form on each branch.
            path = path + "/shotonlogos/";
        } else {
            path = ctx.getFilesDir().getAbsolutePath();

        }
        return path;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        updateExternalStorageState();
        if (!externalReadable)
            return false;
        if (!externalWritable)
            return false;
        return true;
    }

    /* Will return true if file length is greater than 10 bytes*/
    public static boolean isValidFile(String path) {
        File f = new File(path);
        // A missing file reports length 0 and fails here. A file of exactly 10 bytes also fails,
        // because the check is strictly greater than 10.
        if (f.exists() && f.length() > 10) {
            return true;
        } else
            return false;
    }


}
