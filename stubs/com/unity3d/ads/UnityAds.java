/*
 * Stand-in for Unity Ads (no ad service is rebuilt here): no ad is ever ready, so the listeners
 * it keeps are never told that one is, and show does nothing.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
