package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;

/**
 * Setup step 2: opens the input-method picker to choose this keyboard.
 */
public final class EnableRelativeLayoutClickListener implements View.OnClickListener {
    public final TakePermission activity;

    public EnableRelativeLayoutClickListener(TakePermission activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only opens the system picker. The choice is made there and nothing is recorded here.
        activity.openInputMethodPicker();
    }
}
