package com.unity3d.ads;

/** Plays the ad service in tests: tells the registered listeners how a rewarded video ended. */
public final class RewardedVideos {
    private RewardedVideos() {
    }

    public static void finish(String placementId, UnityAds.FinishState state) {
        for (IUnityAdsListener listener : UnityAds.listeners) {
            listener.onUnityAdsFinish(placementId, state);
        }
    }
}
