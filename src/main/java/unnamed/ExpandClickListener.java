/*
 * Turns the collapsed floating popup into its expanded form when it is tapped while the service
 * reports the floating icon active. It re-adds the window with expanded layout params, marks the
 * service expanded and cancels pending handler work such as the queued CollapseRunnable. It then
 * reloads the stored language pair, points text-to-speech at the target locale, labels both
 * languages and shows the input and result boxes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarivel.gujaratitypingkeyboard.Extra.RippleBackground;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;
import com.drarivel.gujaratitypingkeyboard.R;

import java.util.Arrays;
import java.util.Locale;

public final class ExpandClickListener implements View.OnClickListener {

    public final CBTranslatorWatcherService service;

    public final View collapsedView;

    public final View expandedView;

    public final String[] languageCodes;

    public final String[] languageNames;

    public final TextView fromLabel;

    public final TextView toLabel;


    public ExpandClickListener(CBTranslatorWatcherService service, View collapsedView, View expandedView, String[] languageCodes, String[] languageNames, TextView fromLabel, TextView toLabel) {
        this.service = service;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
        this.languageCodes = languageCodes;
        this.languageNames = languageNames;
        this.fromLabel = fromLabel;
        this.toLabel = toLabel;
    }

    @Override
    public void onClick(View clickedView) {

        // 플로팅 아이콘이 현재 실행 중인 경우에만
        if (CBTranslatorWatcherService.isActive()) {

            // 이미 붙어 있으면 떼었다가 다시 붙인다
            if (CBTranslatorWatcherService.floatingView.getParent() != null) {
                // Removing and re-adding the view is how it gets the expanded layout params; if it
                // is not attached, only child visibilities change and no window is added.
                service.windowManager.removeViewImmediate(CBTranslatorWatcherService.floatingView);
                service.windowManager.addView(CBTranslatorWatcherService.floatingView, service.expandedLayoutParams);
            }

            // enlarge the popup and display
            service.isExpanded = true;
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
            // Clears every pending callback and message on the shared handler, so the idle
            // collapse queued by ClipboardChangeListener cannot close the expanded popup.
            service.handler.removeCallbacksAndMessages(null);

            service.fromLanguage = service.prefs.getString("FROM_LANGUAGE", "");
            service.toLanguage = service.prefs.getString("TO_LANGUAGE", "");

            service.locale = new Locale(service.toLanguage);
            service.setTtsLanguage(service.locale);

            // UI(from, to / 입력, 번역결과) 설정
            int fromIndex = Arrays.asList(languageCodes).indexOf(service.fromLanguage);
            // Codes and names are matched by index. A code that is not in the list, such as the
            // empty default, gives -1 and leaves the label unchanged, and the length check keeps a
            // shorter names array from throwing.
            if (fromIndex >= 0 && fromIndex < languageNames.length)
                fromLabel.setText(languageNames[fromIndex]);
            int toIndex = Arrays.asList(languageCodes).indexOf(service.toLanguage);
            if (toIndex >= 0 && toIndex < languageNames.length)
                toLabel.setText(languageNames[toIndex]);

            // 배경을 출력
            ((RippleBackground) CBTranslatorWatcherService.floatingView.findViewById(R.id.content)).startRipple();

            // View(EditText, select, focus)
            CBTranslatorWatcherService.floatingView.findViewById(R.id.edt_service_input).setVisibility(View.VISIBLE);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.edt_service_result).setVisibility(View.VISIBLE);
            CBTranslatorWatcherService.floatingView.findViewById(R.id.img_service_speak).requestFocus();
        }
    }
}
