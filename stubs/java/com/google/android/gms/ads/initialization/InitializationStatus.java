/*
 * Stand-in for the ads SDK (play-services-ads with InterstitialAd is not served): serves no ad.
 * Only the members the app calls. Every load fails through the listener on the main thread.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
