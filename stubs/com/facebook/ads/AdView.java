/*
 * Stand-in for Facebook Audience Network's banner: a View that shows no ad and takes no room,
 * since no ad service is rebuilt here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
