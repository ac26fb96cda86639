/*
 * Small working replacement for the intro library's slide: built with the callers' names, it
 * holds a slide's colours, image, title, text and text sizes for the intro screen (g) to show.
 */
package com.luseen.verticalintrolibrary.i;

public class b_2 {
    public int backgroundColor;
    public int image;
    public String title = "";
    public String text = "";
    public int titleColor;
    public int textColor;
    public int textSize;
    public int titleSize;
    public int buttonColor;

    public void j(int backgroundColorRes) {
        backgroundColor = backgroundColorRes;
    }

    public void l(int imageRes) {
        image = imageRes;
    }

    public void q(String title) {
        this.title = title;
    }

    public void n(String text) {
        this.text = text;
    }

    public void o(int titleColorRes) {
        titleColor = titleColorRes;
    }

    public void r(int textColorRes) {
        textColor = textColorRes;
    }

    public void p(int textSizeSp) {
        textSize = textSizeSp;
    }

    public void s(int titleSizeSp) {
        titleSize = titleSizeSp;
    }

    public void m(int buttonColorRes) {
        buttonColor = buttonColorRes;
    }

    /** The finished slide. */
    public b_2 k() {
        return this;
    }
}
