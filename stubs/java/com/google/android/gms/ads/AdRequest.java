/*
 * Stand-in for the ads SDK (play-services-ads with InterstitialAd is not served): serves no ad.
 * Only the members the app calls. Every load fails through the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    /** The error code a load gets when there is no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells the listener, later on the main thread, that no ad was loaded; listener null means none set. */
    static void failLater(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
