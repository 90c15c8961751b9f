/*
 * Wraps the Google Mobile Ads library as a process-wide singleton that loads and shows one
 * interstitial at a time and places a banner into a caller's layout. Ad unit IDs come from
 * AdConfig when it holds a non-empty value, otherwise from string resources. Every ad object and
 * view is built from the activity in ActivityHolder, so that activity must be set before any
 * method here runs. An interstitial is reloaded after each close, and showInterstitial reports
 * back through AdCloseCallback whether or not an ad was actually shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drarivel.gujaratitypingkeyboard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private static AdManager instance;
    /**
     * Written on the UI thread by the banner listener: false while a request is pending or after a
     * load, true after a failed load; package-visible so other classes can read it.
     */
    static boolean bannerFailed;
    private static boolean interstitialFlag;
    /**
     * Static, so each showInterstitial call overwrites the previous callback, and the ad listener
     * calls whichever one was stored last.
     */
    private static AdManager.AdCloseCallback closeListener;
    /**
     * bannerContainer is reused across banner loads, bannerParent is the layout passed to
     * addBanner, and bannerView is the AdView from the latest addBanner call.
     */
    RelativeLayout bannerContainer;
    RelativeLayout bannerParent;
    AdView bannerView;
    private boolean pendingShow = false, pendingLoad = false;
    private InterstitialAd interstitial;
    boolean adsShown = false;

    public static String getNativeId() {
        return AdConfig.nativeId;
    }

    /**
     * Creates the instance on the first call; the class lock keeps concurrent first calls from
     * making two.
     */
    public static synchronized AdManager getInstance() {
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }
            return instance;
        }
    }

    /**
     * Only starts the first interstitial load; banners are requested separately through addBanner.
     */
    public final void prepareAds() {
        Log.w("msg", "Adm  Admanager int");
        loadInterstitial();
    }

    /**
     * A loaded interstitial is kept. A missing one, or one not yet loaded, is replaced by a new
     * request, so calling this while a load is in flight drops that request and starts another.
     */
    public final void loadInterstitial() {
        Log.w("msg", "Adm loadInterstitial");
        if (interstitial == null) {
            Log.w("msg", "Adm admob mInterstitialAd null");
            createInterstitial();
        } else if (interstitial != null && !interstitial.isLoaded()) {
            Log.w("msg", "Adm admob mInterstitialAd !isLoaded");
            createInterstitial();
        }
    }

    @SuppressLint("MissingPermission")
    private void createInterstitial() {
        interstitial = new InterstitialAd(ActivityHolder.getInstance().activity);
        Log.w("msg", "Adm intert---" + AdConfig.interstitialId);
        // A non-empty ID from the server config wins; otherwise the ID bundled as a string
        // resource is used.
        if (!AdConfig.interstitialId.equals("")) {
            Log.w("msg", "Adm intert serv---" + AdConfig.interstitialId);
            interstitial.setAdUnitId(AdConfig.interstitialId);
        } else {
            interstitial.setAdUnitId(ActivityHolder.getInstance().activity.getResources().getString(R.string.admob_intertistial));
        }

        interstitial.loadAd(new AdRequest.Builder().build());

        // Attached after loadAd. This listener only logs, except that a close triggers the next
        // load so an ad can be ready for the following show.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.w("msg", "Adm admob mInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("msg", "Adm  Admob inter failed---  " + errorCode);

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
                Log.w("msg", "admob mInterstitialAd onAdClosed");
            }
        });
    }

    public final boolean isInterstitialReady() {
        return interstitial != null && interstitial.isLoaded();
    }

    /**
     * The listener must be non-null because every branch calls it; the readiness check and show
     * run on the UI thread.
     */
    public final void showInterstitial(AdManager.AdCloseCallback listener) {
        closeListener = listener;
        Log.w("msg", "Adm showInterstitial");
        ActivityHolder.getInstance().activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.w("msg", "Adm showInterstitial  2 ");
                if (isInterstitialReady()) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        // Replaces the load-time listener, so closing the ad both reloads the next
                        // interstitial and lets the caller continue.
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitial();
                                closeListener.onAdFinished();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                loadInterstitial();
                                closeListener.onAdFinished();
                            }
                        });
                        interstitial.show();
                    } else {
                        loadInterstitial();
                        closeListener.onAdFinished();
                    }
                } else {
                    // With nothing loaded, the caller is told at once instead of waiting on an ad,
                    // and a new load is started for next time.
                    Log.w("msg", "Ad is not ready try to reload");
                    loadInterstitial();
                    closeListener.onAdFinished();
                }
            }
        });
    }

    /**
     * Each call builds a new smart-size AdView and requests an ad; the view joins rootLayout only
     * once that ad loads. If ActivityHolder has no activity yet, nothing is requested, but
     * rootLayout is still stored.
     */
    public final void addBanner(RelativeLayout rootLayout) {
        bannerParent = rootLayout;
        if (ActivityHolder.getInstance().activity != null) {
            ActivityHolder.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerFailed = false;
                    bannerView = new AdView(ActivityHolder.getInstance().activity);
                    bannerView.setAdSize(AdSize.SMART_BANNER);
                    Log.w("msg", "Adm banner ---" + AdConfig.bannerId);
                    if (!AdConfig.bannerId.equals("")) {
                        Log.w("msg", "Adm banner ser ---" + AdConfig.bannerId);
                        bannerView.setAdUnitId(AdConfig.bannerId);
                    } else {
                        bannerView.setAdUnitId(ActivityHolder.getInstance().activity.getResources().getString(R.string.admob_banner));
                    }
                    bannerView.loadAd(new AdRequest.Builder().build());
                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.w("msg", "Adm banner onAdFailedToLoad");
                            bannerFailed = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            bannerFailed = false;
                            Log.w("msg", "Adm banner onAdLoaded");
                            Log.w("msg", "Adm  addAdView true");

                            // The container is created on the first load; on later loads it is
                            // taken out of its parent, which must be a FrameLayout for the cast to
                            // hold.
                            if (bannerContainer == null) {
                                bannerContainer = new RelativeLayout(ActivityHolder.getInstance().activity);
                            } else {
                                FrameLayout parent = (FrameLayout) bannerContainer.getParent();
                                if (parent != null) {
                                    parent.removeView(bannerContainer);
                                }
                            }
                            bannerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ActivityHolder.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // A refreshed banner is still in its layout, so it is detached before it is added.
                            if (bannerView.getParent() != null) {
                                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                            }
                            // Full width with the height wrapped to the banner; bringToFront then
                            // draws it above the layout's other children.
                            bannerParent.addView(bannerView, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerView.setVisibility(View.VISIBLE);

                            bannerView.bringToFront();
                        }
                    });
                }
            });
        }
    }

    /**
     * Lifecycle forwarders for the current banner; each does nothing until addBanner has created
     * one on the UI thread.
     */
    public final void pauseBanner() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public final void resumeBanner() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public final void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Notified when the interstitial shown by showInterstitial closes or fails, or immediately
     * when no ad was ready.
     */
    public interface AdCloseCallback {
        void onAdFinished();
    }
}
