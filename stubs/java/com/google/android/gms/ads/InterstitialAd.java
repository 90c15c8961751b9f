/*
 * Stand-in for the ads SDK (play-services-ads with InterstitialAd is not served): serves no ad.
 * Only the members the app calls. Every load fails through the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Always fails with no fill; the SDK requests a real ad.
        AdRequest.failLater(() -> adListener);
    }

    /** Never: no ad is served. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show while nothing is loaded. */
    public void show() {
    }
}
