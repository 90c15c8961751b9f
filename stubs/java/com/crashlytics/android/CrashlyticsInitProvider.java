// Stand-in for Crashlytics' init provider (not served): only the check interface that decides
// whether crash collection is enabled.
package com.crashlytics.android;

import android.content.Context;

public class CrashlyticsInitProvider {
    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
