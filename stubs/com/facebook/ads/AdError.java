/*
 * Stand-in for Facebook Audience Network's load error: the stand-in ads report NO_FILL, since no
 * ad is ever served.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
