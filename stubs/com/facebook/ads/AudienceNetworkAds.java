/*
 * Stand-in for Facebook Audience Network's SDK start-up (no ad service is rebuilt here): it only
 * accepts the call.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
