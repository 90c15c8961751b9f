/*
 * Decides whether crash collection runs by reading the firebase_crashlytics_collection_enabled
 * flag from the app's manifest meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public final class CrashlyticsCollectionCheck implements CrashlyticsInitProvider.EnabledCheckStrategy {
    @Override
    public final boolean isCrashlyticsEnabled(Context context) {
        try {
            String packageName = context.getPackageName();
            Bundle metaData = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // Only an explicit false disables collection; missing meta-data, a missing key or an
            // unknown package all count as enabled.
            return metaData == null || metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
