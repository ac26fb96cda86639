/*
 * Checks the unlock dialog under Robolectric. Sharing and then watching unlocks the app only after
 * a rewarded video ends COMPLETED. The buy and close buttons open the pro app's store page and
 * finish the activity without unlocking.
 */
package com.draritro.shotonlogofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // finish hands the result to every listener registered with UnityAds, as the ad service
        // would after playback, so a SKIPPED video must leave the app locked.
        RewardedVideos.finish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        screen.pause().resume();
        assertFalse(AdConfig.isRewardUnlocked());

        RewardedVideos.finish("rewardedVideo", UnityAds.FinishState.COMPLETED);
        screen.pause().resume();
        assertTrue(AdConfig.isRewardUnlocked());
    }

    @Test
    public void buyNowOpensTheProAppPageAndCloseLeaves() {
        UnlockDialogActivity screen = Robolectric.buildActivity(UnlockDialogActivity.class).setup().get();
        screen.findViewById(R.id.viewBuyNow).performClick();
        // getNextStartedActivity also removes that intent from Robolectric's record of started
        // activities.
        assertEquals("market://details?id=com.draritro.shoton", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.txtClose).performClick();
        assertTrue(screen.isFinishing());
        // Opening the store and then closing must leave the unlock flag unset.
        assertFalse(AdConfig.isRewardUnlocked());
    }
}
