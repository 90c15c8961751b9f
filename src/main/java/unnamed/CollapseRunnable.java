/*
 * Closes the collapsed popup after its idle delay: unless the service is expanded, it hides the
 * root and collapse containers and detaches the shared floating view from the window manager.
 */
package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

public final class CollapseRunnable implements Runnable {

    public final CBTranslatorWatcherService service;

    public CollapseRunnable(CBTranslatorWatcherService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Checked when the runnable runs, not when it is posted, so a popup expanded during the
        // delay stays open.
        if (!service.isExpanded) {
            CBTranslatorWatcherService.floatingView.findViewById(R.id.root_container).setVisibility(View.GONE);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.collapse_view).setVisibility(View.GONE);
            if(CBTranslatorWatcherService.floatingView.getParent() != null) {
                service.windowManager.removeViewImmediate(CBTranslatorWatcherService.floatingView);
            }

        }
    }
}
