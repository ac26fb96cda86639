/*
 * Sets up one quiet notification channel and hands out a shared NotificationManager. The manager
 * is fetched once from MyApplication.appContext and cached in a static field, so that context must
 * be set before either static method runs.
 */
package com.draritro.shotonlogofree;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationHelper  extends ContextWrapper {
    private static NotificationManager manager;

    public static void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the channel has low importance and no lights, badge or sound,
            // yet its notifications show in full on the lock screen.
            NotificationChannel channel = new NotificationChannel("com.draritro.shotonlogofree.SHOTONPRO", "Shot On Channel", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(channel);

        }

    }




    public static NotificationManager getNotificationManager(){
        if(manager==null){
            manager = (NotificationManager) MyApplication.appContext.getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    protected NotificationHelper(){
        super(null);
    }

}
