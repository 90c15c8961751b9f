package unnamed;

import android.app.Activity;

/** Base of every screen: hands the screen in front to the ad code. */
public class BaseActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.getInstance().activity = this;
    }
}
