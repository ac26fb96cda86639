/*
 * Keeps a content observer on external image storage while the key_is_apply_on_new_photo
 * preference is on, and runs in the foreground on Android O and later. If the preference is off
 * when a start command arrives, the service stops itself. When it is destroyed or its task is
 * removed with the preference still on, it broadcasts a RestartSensor action.
 */
package com.draritro.shotonlogofree;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShotOnService extends Service {
    /**
     * Assigned only on the branch that registers an observer, once per service instance; onDestroy
     * unregisters it only when it is non-null.
     */
    ShotOnLogoObserver contentObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
        if (MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false)) {
            this.sendBroadcast(new Intent("com.draritro.shotonlogofree.RestartSensor"));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        // The foreground notification is posted before the preference check, so it also appears
        // when the service then stops itself at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "com.draritro.shotonlogofree.SHOTONPRO";
            Notification notification = new Notification.Builder(this, channelId)
                    .setContentTitle("")
                    .setContentText("")
                    .build();

            startForeground(92881, notification);
        }
        if (!MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        } else if (contentObserver == null) {
            // The observer gets a Handler bound to the main looper, where onStartCommand runs,
            // plus its own single-thread executor. A later start command keeps this one, the
            // only observer that onDestroy unregisters.
            ExecutorService e = Executors.newSingleThreadExecutor();
            contentObserver = new ShotOnLogoObserver(new Handler(), e);
            this.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and it then
        // calls onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false)) {
            this.sendBroadcast(new Intent("com.draritro.shotonlogofree.RestartSensor"));
        }
        super.onTaskRemoved(rootIntent);
    }
}
