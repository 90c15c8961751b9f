/*
 * Handles the settings button: it detaches the floating popup, opens SettingActivity in a new
 * task, hides both popup containers and clears the service's expanded flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.gujaratitypingkeyboard.activity.SettingActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final CBTranslatorWatcherService service;

    public final View collapsedView;

    public final View expandedView;

    public SettingsClickListener(CBTranslatorWatcherService service, View collapsedView, View expandedView) {
        this.service = service;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
    }

    @Override
    public void onClick(View clickedView) {

        if (CBTranslatorWatcherService.floatingView.getParent() != null) {
            service.windowManager.removeViewImmediate(CBTranslatorWatcherService.floatingView);
        }

        // 관리창을 실행
        Intent i = new Intent(service.getApplicationContext(), SettingActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP clears
        // the settings screens already open above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.getApplicationContext().startActivity(i);

        // With isExpanded false, the next clipboard copy can bring the popup back, because
        // ClipboardChangeListener acts only while the service is not expanded.
        collapsedView.setVisibility(View.GONE);
        expandedView.setVisibility(View.GONE);

        service.isExpanded = false;
        if (CBTranslatorWatcherService.floatingView.getParent() != null) {
            service.windowManager.removeViewImmediate(CBTranslatorWatcherService.floatingView);
        }
    }
}
