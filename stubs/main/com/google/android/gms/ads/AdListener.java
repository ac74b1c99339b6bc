/*
 * Stand-in for the ad listener of Google Play Services ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
