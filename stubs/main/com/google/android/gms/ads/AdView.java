/*
 * Stand-in for the ad banner view of Google Play Services ads, which no registry here serves.
 * There is no ad server: it takes its place in layouts and never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
