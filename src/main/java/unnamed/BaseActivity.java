package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Base of every screen: hands the screen in front to the ad code. */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that ask for ads in onCreate (before onResume) get themselves as the ad activity.
        ActivityHolder.getInstance().activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that, back from a screen on top, the ad code gets this screen
        // again.
        ActivityHolder.getInstance().activity = this;
    }
}
