package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initializes the ads SDK and fetches remote app data to configure ad unit IDs.
 */
public final class AdsInitializer {
    /** The ad-config server's address; runs point it at the stand-in server. */
    public static String configUrl = "https://adconfig.example/getAppData/getDetails2.php";

    /**
     * Initializes the AdMob SDK and fetches the ad configuration from the server.
     */
    public static void initialize(Activity activity, final InitCallback initCallback) {
        // Stores the activity for AdManager, which uses it to create ads and run work on the UI
        // thread.
        ActivityHolder.getInstance().activity = activity;

        // Requests the ad unit IDs for this package. AppDataCallback fills AdConfig from the
        // reply, or applies fallback values on failure.
        HttpRequest.Builder req = new HttpRequest.Builder<>(configUrl);
        req.params.put("pkg_name", activity.getPackageName());
        req.priority = RequestPriority.HIGH;
        HttpRequest request = new HttpRequest<>(req);

        AppDataCallback responseListener = new AppDataCallback(initCallback, activity);
        request.responseKind = ResponseKind.JSON_OBJECT;
        request.jsonListener = responseListener;
        RequestDispatcher.getInstance().add(request);

        // SDK initialization runs in parallel with the config request. Its completion is ignored,
        // so the InitCallback is fired only by the config response.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Callback interface fired when ad initialization is complete.
     */
    public interface InitCallback {
        void onInitialized();
    }
}
