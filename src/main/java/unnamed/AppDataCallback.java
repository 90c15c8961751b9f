/*
 * Handles the ad-config server's JSON reply for AdsInitializer. It copies four ad unit IDs from
 * the first entry of the admob_data array into AdConfig, saves the banner ID to private
 * preferences, and signals the init callback. A parse failure or a request error instead applies
 * AdConfig's fallback, so the callback is reached on the error paths too.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppDataCallback implements JsonResponseListener {
    final AdsInitializer.InitCallback callback;
    final Activity activity;

    AppDataCallback(AdsInitializer.InitCallback initCallback, Activity activity) {
        this.callback = initCallback;
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        try {
            Log.w("fat", "jsonObj= " + jsonObj);
            JSONArray jArray = jsonObj.getJSONArray("admob_data");
            // Only the first element is read; an empty array or a missing key throws and lands in
            // the fallback below.
            JSONObject jsonResponse = jArray.getJSONObject(0);
            AdConfig.bannerId = jsonResponse.getString("banner_id");
            AdConfig.interstitialId = jsonResponse.getString("int_id");
            AdConfig.nativeId = jsonResponse.getString("native_id");
            AdConfig.rewardedId = jsonResponse.getString("rewarded_id");
            // Fired before the preferences write, so listeners see AdConfig already filled, but
            // the saved banner ID may not be stored yet.
            callback.onInitialized();
            SharedPreferences prefs = activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("banner_id", AdConfig.bannerId);
            editor.apply();
            Log.w("fat", "Adm " + "ADMOB_APP_ID ---" + AdConfig.appId);
            Log.w("fat", "Adm " + "ABnner_APP_ID ---" + AdConfig.bannerId);
            Log.w("fat", "Adm " + "Inter_APP_ID ---" + AdConfig.interstitialId);
        } catch (Exception e) {
            e.printStackTrace();
            AdConfig.applyFallback(activity);
            callback.onInitialized();
        }
    }

    @Override
    public final void onError(RequestError error) {
        Log.w("fat", "loadServerApps onError " + error.errorCode);
        Log.w("fat", "loadServerApps onError " + error.errorBody);
        Log.w("fat", "loadServerApps onError " + error.getLocalizedMessage());
        Log.w("fat", "loadServerApps onError " + error.errorDetail);
        Log.w("fat", "loadServerApps onError " + error.getMessage());
        AdConfig.applyFallback(activity);
        callback.onInitialized();
    }
}
