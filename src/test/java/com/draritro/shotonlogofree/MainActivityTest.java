/*
 * Robolectric tests that drive the main screen: the card list on a fresh install, which activities
 * open on successive launches, where each card leads, and how a promo-code result changes the
 * reward unlock. Each test builds MainActivity, then reads what it started through the shadow, or
 * checks shared preferences and AdConfig. The launch test relies on preferences carrying over
 * between activities built within one test.
 */
package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The classes of the activities the screen started, in order. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Drains the shadow's queue of started intents until it returns null, so a second call on
        // the same activity returns an empty list. Implicit intents have no component and are
        // recorded by their action instead.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void freshInstallListsCreateNewTheSeededPresetsThenRateUsAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        RecyclerView list = activity.findViewById(R.id.featured_recycler_view);
        // A height of 20000 pixels gives the RecyclerView room to bind every card, so all 15
        // become children; a screen-sized height would bind only the visible rows and the heading
        // list would come up short.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            headings.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_heading)).getText().toString());
        }
        assertEquals(Arrays.asList("Create New ShotOn", "Pixel", "Huawei", "MOTO", "NOKIA", "Micromax", "Lenovo",
                "VIVO", "Blackberry", "SONY", "HTC", "Samsung", "Default", "RATE US", "SHARE"), headings);
    }

    @Test
    public void theIntroShowsOnTheFirstStartAndTheRatingPopupOnEveryFourthOfFiveStarts() {
        List<List<String>> starts = new ArrayList<>();
        // The six activities share one set of preferences, so the expected list shows the intro on
        // launch one and the rating popup on launch four only.
        for (int i = 0; i < 6; i++) {
            starts.add(started(Robolectric.buildActivity(MainActivity.class).setup().get()));
        }
        assertEquals(Arrays.asList(
                Arrays.asList(".HelpActivity"), Arrays.asList(), Arrays.asList(), Arrays.asList(".RatingPopupActivity"),
                Arrays.asList(), Arrays.asList()), starts);

        // With isRateclicked set, four more launches start nothing at all, so the flag keeps the
        // rating popup from opening.
        MyApplication.prefs.edit().putBoolean("isRateclicked", true).commit();
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList(), started(Robolectric.buildActivity(MainActivity.class).setup().get()));
        }
    }

    @Test
    public void theListCardsOpenTheEditorTheStoreAndTheShareSheet() {
        // Card positions follow the heading order checked above, so 13 and 14 are RATE US and
        // SHARE. Preset cards pass their list position unchanged as key_selected_index, and the
        // Create New card at 0 passes 0.
        Intent preset = EditorTest.tapCard(3);
        assertEquals(".ImageHandlerActivity", preset.getComponent().getShortClassName());
        assertEquals(3, preset.getIntExtra("key_selected_index", -1));
        assertEquals(0, EditorTest.tapCard(0).getIntExtra("key_selected_index", -1));

        Intent rate = EditorTest.tapCard(13);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.draritro.shotonlogofree", rate.getDataString());
        Intent share = EditorTest.tapCard(14);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.draritro.shotonlogofree", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFirstPromoCodeClaimUnlocksAndADifferentLaterCodeLocksAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(".HelpActivity"), started(activity));

        // 1138 is the request code under which the activity handles a claim result; the first
        // claim stores the code, unlocks the reward and shows a dialog.
        activity.onActivityResult(1138, Activity.RESULT_OK, new Intent().putExtra("claimcode", "CODE-1"));
        assertTrue(AdConfig.isRewardUnlocked());
        assertEquals("CODE-1", MyApplication.prefs.getString("claimcode", ""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A lowercase repeat of the stored code keeps the unlock, so the codes are compared
        // without regard to case; only a different code such as CODE-2 locks again.
        activity.onActivityResult(1138, Activity.RESULT_OK, new Intent().putExtra("claimcode", "code-1"));
        assertTrue(AdConfig.isRewardUnlocked());
        activity.onActivityResult(1138, Activity.RESULT_OK, new Intent().putExtra("claimcode", "CODE-2"));
        assertFalse(AdConfig.isRewardUnlocked());
    }
}
