package com.draritro.shotonlogofree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the RestartSensor broadcast that ShotOnService sends when it is destroyed or its task
 * is removed while stamping new photos is on, and starts the service again.
 */
public class RestartSensorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, ShotOnService.class));
        } else {
            context.startService(new Intent(context, ShotOnService.class));
        }
    }
}
