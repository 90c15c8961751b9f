/*
 * Holds the app's default SharedPreferences alongside a public string field that starts empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsStore {
    public SharedPreferences prefs;
    public String lastValue = "";

    public PrefsStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
