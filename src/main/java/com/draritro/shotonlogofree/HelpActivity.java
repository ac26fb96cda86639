/*
 * Builds a seven-entry help sequence inside p0, after tinting the system bars on newer platforms.
 * It configures seven b_2 objects and passes each one's k() result to j0 in order. Every entry
 * shares the same colour resources and the numbers 14 and 17. Only the drawable and the title and
 * subtitle string resources differ, and the last entry's subtitle carries an extra text block. The
 * remaining overrides end the activity through finish, ignore a position, or return the primary
 * colour resource.
 */
package com.draritro.shotonlogofree;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.luseen.verticalintrolibrary.g;
import com.luseen.verticalintrolibrary.i.b_2;

public class HelpActivity extends g {

    @Override
    protected void p0() {

        // colour the status and navigation bars

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // Without this flag the window does not draw the system bar backgrounds, and the two
            // colours set below would not show.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
            w.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        z0(false);

        // Each block sets the same colour resources and the values 14 and 17; only the arguments
        // of l, q and n change. The j0 calls run in the order written, so moving a block changes
        // the order in which its result reaches j0.
        b_2 sliderMain = new b_2();
        sliderMain.j(R.color.colorPrimary);
        sliderMain.l(R.drawable.appicn_big_help);
        sliderMain.q(getString(R.string.help_title1));
        sliderMain.n(getString(R.string.help_subtitle1));
        sliderMain.o(R.color.colorWhite);
        sliderMain.r(R.color.colorWhite);
        sliderMain.p(14);
        sliderMain.s(17);
        sliderMain.m(R.color.colorWhite);
        j0(sliderMain.k());

        b_2 sliderMain2 = new b_2();
        sliderMain2.j(R.color.colorPrimary);
        sliderMain2.l(R.drawable.help_one);
        sliderMain2.q(getString(R.string.help_title2));
        sliderMain2.n(getString(R.string.help_subtitle2));
        sliderMain2.o(R.color.colorWhite);
        sliderMain2.r(R.color.colorWhite);
        sliderMain2.p(14);
        sliderMain2.s(17);
        sliderMain2.m(R.color.colorWhite);
        j0(sliderMain2.k());

        b_2 sliderMain3 = new b_2();
        sliderMain3.j(R.color.colorPrimary);
        sliderMain3.l(R.drawable.help_two);
        sliderMain3.q(getString(R.string.help_title3));
        sliderMain3.n(getString(R.string.help_subtitle3));
        sliderMain3.o(R.color.colorWhite);
        sliderMain3.r(R.color.colorWhite);
        sliderMain3.p(14);
        sliderMain3.s(17);
        sliderMain3.m(R.color.colorWhite);
        j0(sliderMain3.k());

        b_2 sliderMain4 = new b_2();
        sliderMain4.j(R.color.colorPrimary);
        sliderMain4.l(R.drawable.help_three);
        sliderMain4.q(getString(R.string.help_title4));
        sliderMain4.n(getString(R.string.help_subtitle4));
        sliderMain4.o(R.color.colorWhite);
        sliderMain4.r(R.color.colorWhite);
        sliderMain4.p(14);
        sliderMain4.s(17);
        sliderMain4.m(R.color.colorWhite);
        j0(sliderMain4.k());

        b_2 sliderMain5 = new b_2();
        sliderMain5.j(R.color.colorPrimary);
        sliderMain5.l(R.drawable.help_four);
        sliderMain5.q(getString(R.string.help_title5));
        sliderMain5.n(getString(R.string.help_subtitle5));
        sliderMain5.o(R.color.colorWhite);
        sliderMain5.r(R.color.colorWhite);
        sliderMain5.p(14);
        sliderMain5.s(17);
        sliderMain5.m(R.color.colorWhite);
        j0(sliderMain5.k());

        b_2 sliderMain6 = new b_2();
        sliderMain6.j(R.color.colorPrimary);
        sliderMain6.l(R.drawable.help_five);
        sliderMain6.q(getString(R.string.help_title6));
        sliderMain6.n(getString(R.string.help_subtitle6));
        sliderMain6.o(R.color.colorWhite);
        sliderMain6.r(R.color.colorWhite);
        sliderMain6.p(14);
        sliderMain6.s(17);
        sliderMain6.m(R.color.colorWhite);
        j0(sliderMain6.k());


        b_2 sliderMain7 = new b_2();
        sliderMain7.j(R.color.colorPrimary);
        sliderMain7.l(R.drawable.logo_big);
        sliderMain7.q(getString(R.string.help_title7));
        // Joins two strings with two spaced line breaks, so a subtitle A and review text B become
        // A, a blank line, then B.
        sliderMain7.n(getString(R.string.help_subtitle7)+" \n \n "+getString(R.string.txt_ReviewDesc));
        sliderMain7.o(R.color.colorWhite);
        sliderMain7.r(R.color.colorWhite);
        sliderMain7.p(14);
        sliderMain7.s(17);
        sliderMain7.m(R.color.colorWhite);
        j0(sliderMain7.k());
    }

    @Override
    protected void u0(View view) {
        finish();
    }

    /**
     * Leaves the position unused; nothing happens for any value.
     */
    @Override
    protected void t0(int position) {

    }

    @Override
    protected void s0() {
        finish();
    }

    /**
     * Returns a colour resource id, not a resolved colour, matching the ids passed to j above.
     */
    @Override
    protected Integer v0() {
        return R.color.colorPrimary;
    }



}
