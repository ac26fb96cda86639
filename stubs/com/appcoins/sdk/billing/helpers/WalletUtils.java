/*
 * Stand-in for the AppCoins wallet helper (no billing service is rebuilt here): it only accepts
 * the context it is given.
 */
package com.appcoins.sdk.billing.helpers;

import android.content.Context;

public class WalletUtils {
    public static void setContext(Context context) {
    }
}
