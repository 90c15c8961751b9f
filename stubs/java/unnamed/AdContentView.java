// Stand-in for the Flurry ad SDK's ad content view (not served): a plain frame; release drops its children.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContentView extends FrameLayout {
    public boolean released;

    public AdContentView(Context context) {
        super(context);
    }

    public void release() {
        removeAllViews();
        released = true;
    }
}
