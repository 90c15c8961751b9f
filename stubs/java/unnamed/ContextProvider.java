// Stand-in for the analytics SDK's context holder (not served): the app's context.
package unnamed;

import android.content.Context;

import com.drarivel.gujaratitypingkeyboard.mApp;

public final class ContextProvider {
    public static Context getApplicationContext() {
        return mApp.getContext();
    }
}
