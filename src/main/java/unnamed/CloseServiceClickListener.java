/*
 * Closes the service's floating translator overlay. It cancels pending handler work, hides the
 * collapsed and expanded views, stops the ripple and any speech in progress, clears the service's
 * expanded flag and finally detaches the overlay from the window manager.
 */
package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.Extra.RippleBackground;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.gujaratitypingkeyboard.R;

public final class CloseServiceClickListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final View collapsedView;
    public final View expandedView;

    public CloseServiceClickListener(CBTranslatorWatcherService service, View collapsedView, View expandedView) {
        this.service = service;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
    }

    @Override
    public final void onClick(View v) {
        // A null token removes every pending callback and message on this handler, so nothing
        // queued earlier runs against a closed overlay.
        this.service.handler.removeCallbacksAndMessages(null);
        this.collapsedView.setVisibility(View.GONE);
        this.expandedView.setVisibility(View.GONE);

        ((RippleBackground) CBTranslatorWatcherService.floatingView.findViewById(R.id.content)).stopRippleAnimation();
        if (this.service.textToSpeech.isSpeaking()) {
            this.service.textToSpeech.stop();
        }
        this.service.isExpanded = false;
        // removeView throws for a view that is not attached, so this check makes a second close,
        // or one on an already removed overlay, harmless.
        if (CBTranslatorWatcherService.floatingView.getParent() != null) {
            this.service.windowManager.removeView(CBTranslatorWatcherService.floatingView);
        }
    }
}
