/*
 * Stand-in for the AppCoins migrator's start-up (no billing service is rebuilt here): it only
 * accepts the call.
 */
package com.appcoins.migrator;

import android.app.Application;
import android.content.Context;

public class InitialSetup {
    public static void startPOA(Application application, Context context) {
    }
}
