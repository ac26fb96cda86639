/*
 * Robolectric tests for the smaller screens: the help intro, the about page opened from the
 * navigation drawer, the rating popup and the app promotion. Each test builds the activity and
 * clicks views found by id or by their text. It then checks whether the activity is finishing,
 * what the preferences hold, or the data or shared text of the next started intent.
 */
package com.draritro.shotonlogofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * findViewsWithText matches views whose text contains the label, ignoring case, across the
     * whole window. The first match is cast to Button. No match throws IndexOutOfBoundsException,
     * and a non-button first match throws ClassCastException.
     */
    private static Button button(Activity activity, String text) {
        ArrayList<View> matches = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(matches, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) matches.get(0);
    }

    @Test
    public void theHelpIntroShowsItsSevenSlidesAndClosesOnDoneOrSkip() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        List<String> titles = new ArrayList<>();
        // The loop visits seven slides and takes the first visible text on each as its title. It
        // clicks Next on slides 0 to 5 and Done on the last one. The activity must not be
        // finishing before Done.
        for (int i = 0; i < 7; i++) {
            titles.add(Helpers.visibleTexts(help.getWindow().getDecorView()).get(0));
            assertFalse(help.isFinishing());
            button(help, i < 6 ? "Next" : "Done").performClick();
        }
        assertEquals(Arrays.asList("Welcome", "Pick a photo", "Pick a logo", "Style it", "Save and share", "New photos", "Enjoy"), titles);
        assertTrue(help.isFinishing());

        // A fresh intro closes straight from its first slide through Skip.
        HelpActivity skipped = Robolectric.buildActivity(HelpActivity.class).setup().get();
        button(skipped, "Skip").performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void theAboutScreenShowsTheVersionAndOpensItsLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Runs the pending fragment transaction so the about views exist before findViewById.
        // Clearing the started activities then drops launch intents such as the intro, so the loop
        // reads only the intents its own clicks start.
        main.getFragmentManager().executePendingTransactions();
        shadowOf(main).clearNextStartedActivities();
        assertEquals("Version: 1.0", ((TextView) main.findViewById(R.id.txtVersion)).getText().toString());

        int[] links = {R.id.btnRateUs, R.id.btnShare, R.id.imgFB, R.id.imgTweeter, R.id.viewAd1, R.id.imgAd1};
        List<String> opened = new ArrayList<>();
        for (int id : links) {
            main.findViewById(id).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // Share links start a chooser, so the text of the wrapped send intent is recorded for
            // them; every other link records its data URI.
            opened.add(Intent.ACTION_CHOOSER.equals(started.getAction())
                    ? ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT) : started.getDataString());
        }
        assertEquals(Arrays.asList("market://details?id=com.draritro.shotonlogofree",
                "https://play.google.com/store/apps/details?id=com.draritro.shotonlogofree", "https://www.facebook.com/exampleapps",
                "https://twitter.com/example_developer", "market://details?id=com.draritro.knobbyfree",
                "market://details?id=com.draritro.knobbyfree"), opened);
    }

    @Test
    public void anyRatingIsRememberedAndClosesThePopup() {
        RatingPopupActivity popup = Robolectric.buildActivity(RatingPopupActivity.class).setup().get();
        ((RatingBar) popup.findViewById(R.id.ratingbar)).setRating(4);
        // setRating fires the rating listener like a user tap; a value of 4 is enough to set the
        // flag and close the popup.
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));
        assertTrue(popup.isFinishing());

        RatingPopupActivity closed = Robolectric.buildActivity(RatingPopupActivity.class).setup().get();
        closed.findViewById(R.id.txtClose).performClick();
        assertTrue(closed.isFinishing());
        // Closing without a rating leaves launch_count at 0. The default of -1 makes a missing key
        // fail this check.
        assertEquals(0L, MyApplication.prefs.getLong("launch_count", -1));
    }

    @Test
    public void theAppPromotionShowsOneAppAndOpensItsStorePage() {
        BubbleAdActivity promotion = Robolectric.buildActivity(BubbleAdActivity.class).setup().get();
        String title = ((TextView) promotion.findViewById(R.id.txtAdTitle)).getText().toString();
        List<String> apps = Arrays.asList("Bubbles Charging Animations", "Paid Apps Free", "Knobby Free");
        String[] packages = {"com.light.bubblee", "com.light.paidappssales", "com.draritro.knobbyfree"};
        promotion.findViewById(R.id.imgDownloadNowAd).performClick();
        // The shown title is mapped to its package by its index in apps, so the apps and packages
        // lists must stay in the same order.
        assertEquals("market://details?id=" + packages[apps.indexOf(title)], shadowOf(promotion).getNextStartedActivity().getDataString());
        promotion.findViewById(R.id.txtClose).performClick();
        assertTrue(promotion.isFinishing());
    }
}
