/*
 * Snapshot published by FlurryProvider, with all fields final and set at construction: session
 * key, instant-app flag, Play Services status and instant app info.
 */
package unnamed;

public final class ProviderState {
    public final String sessionKey;
    public final boolean instantApp;
    public final FlurryProvider.GooglePlayServicesStatus playServicesStatus;
    public final InstantAppInfo instantAppInfo;

    public ProviderState(String sessionKey, boolean instantApp, FlurryProvider.GooglePlayServicesStatus playServicesStatus, InstantAppInfo instantAppInfo) {
        this.sessionKey = sessionKey;
        this.instantApp = instantApp;
        this.playServicesStatus = playServicesStatus;
        this.instantAppInfo = instantAppInfo;
    }
}
