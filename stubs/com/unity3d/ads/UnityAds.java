/*
 * Stand-in for Unity Ads (no ad service is rebuilt here): no ad is ever ready, so a listener is
 * never told that one is, and show does nothing.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
