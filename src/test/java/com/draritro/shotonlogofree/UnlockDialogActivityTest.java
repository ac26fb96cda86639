package com.draritro.shotonlogofree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.RewardedVideos;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnlockDialogActivityTest {

    @Test
    public void sharingAndWatchingTheWholeRewardedVideoUnlockTheApp() {
        ActivityController<UnlockDialogActivity> screen = Robolectric.buildActivity(UnlockDialogActivity.class).setup();
        screen.get().findViewById(R.id.viewShareToWhatsapp).performClick();
        RewardedVideos.finish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        screen.pause().resume();
        assertFalse(AdConfig.isRewardUnlocked());

        RewardedVideos.finish("rewardedVideo", UnityAds.FinishState.COMPLETED);
        screen.pause().resume();
        assertTrue(AdConfig.isRewardUnlocked());
    }
}
