/*
 * Publishes ProviderState snapshots that combine the session key, the instant-app flag, the
 * current Google Play Services status and the latest instant app info. The constructor subscribes
 * to an instant app source and a Play Services source. An instant app update is handled through
 * runAsync: it is stored, published, and then this provider unsubscribes from that source. A Play
 * Services update publishes a new snapshot only after instant app info has arrived. Both paths
 * need a non-empty apiKey, so observers hear nothing until apiKey is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class FlurryProvider extends DataProvider<ProviderState> {

    InstantAppProvider instantAppSource;
    private PlayServicesProvider playServicesSource;
    public String apiKey;
    public boolean instantAppEnabled = false;
    public boolean providerReady = false;

    InstantAppInfo instantAppInfo;

    ProviderObserver<InstantAppInfo> instantAppListener = new ProviderObserver<InstantAppInfo>() {

        @Override
        public final void onUpdate(final InstantAppInfo appInfo) {
            runAsync(new SafeRunnable() {
                @Override
                public final void safeRun() {
                    Log2.log(Log.DEBUG,"FlurryProvider", "isInstantApp: " + appInfo.isInstantApp);
                    instantAppInfo = appInfo;
                    // Publishing needs a non-empty apiKey, but the unsubscribe below runs either
                    // way. An update that arrives before apiKey is set is therefore stored but not
                    // published, and a later Play Services update can still publish it.
                    if (!(TextUtils.isEmpty(apiKey)) && instantAppInfo != null) {
                        notifyObservers(new ProviderState(SessionManager.getInstance().getSessionKey(), instantAppEnabled, getPlayServicesStatus(), instantAppInfo));
                    }
                    // After delivering the instant app info, we don't have to listen for updates here.
                    instantAppSource.unsubscribe(instantAppListener);
                }
            });
        }
    };

    private ProviderObserver<PlayServicesInfo> playServicesListener = new ProviderObserver<PlayServicesInfo>() {
        @Override
        public final void onUpdate(PlayServicesInfo sender) {
            // The status is read fresh from getPlayServicesStatus and the update's argument is not
            // used; the stored instantAppInfo supplies the rest.
            if (!(TextUtils.isEmpty(apiKey)) && instantAppInfo != null) {
                notifyObservers(new ProviderState(SessionManager.getInstance().getSessionKey(), instantAppEnabled, getPlayServicesStatus(), instantAppInfo));
            }
        }
    };

    public FlurryProvider(InstantAppProvider instantAppSource, PlayServicesProvider playServicesSource) {
        super("FlurryProvider");
        this.instantAppSource = instantAppSource;
        this.instantAppSource.subscribe(instantAppListener);
        this.playServicesSource = playServicesSource;
        this.playServicesSource.subscribe(playServicesListener);
    }

    public enum GooglePlayServicesStatus {
        UNAVAILABLE(-2), UNKNOWN(-1), SUCCESS(0), SERVICE_MISSING(1), SERVICE_UPDATING(2), SERVICE_VERSION_UPDATE_REQUIRED(3), SERVICE_DISABLED(4), SERVICE_INVALID(5);

        /**
         * These codes are this enum's own numbering. getPlayServicesStatus maps results by switch
         * case, not by code, and never returns UNKNOWN.
         */
        public int code;

        GooglePlayServicesStatus(int errorCode) {
            this.code = errorCode;
        }
    }

    static GooglePlayServicesStatus getPlayServicesStatus() {

        Context context = ContextProvider.getApplicationContext();
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int playServicesCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            switch (playServicesCode) {
                case ConnectionResult.SUCCESS:
                    return GooglePlayServicesStatus.SUCCESS;
                case ConnectionResult.SERVICE_MISSING:
                    return GooglePlayServicesStatus.SERVICE_MISSING;
                case ConnectionResult.SERVICE_UPDATING:
                    return GooglePlayServicesStatus.SERVICE_UPDATING;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    return GooglePlayServicesStatus.SERVICE_VERSION_UPDATE_REQUIRED;
                case ConnectionResult.SERVICE_DISABLED:
                    return GooglePlayServicesStatus.SERVICE_DISABLED;
                case ConnectionResult.SERVICE_INVALID:
                    return GooglePlayServicesStatus.SERVICE_INVALID;
                // Any other availability result, such as one requiring sign-in, is reported as
                // UNAVAILABLE.
                default:
                    return GooglePlayServicesStatus.UNAVAILABLE;
            }
        } catch (NoClassDefFoundError | Exception e) {
            Log2.log(Log.DEBUG,"FlurryProvider", "Error retrieving Google Play Services Availability. " +
                    "This probably means google play services is unavailable.");
            return GooglePlayServicesStatus.UNAVAILABLE;
        }
    }
}
