/*
 * Reacts to each change of the primary clipboard by showing the service's shared floating view in
 * its collapsed form, filling its input box with the copied text and starting a translation
 * between the languages stored in the service's preferences. Its state lives on the service: the
 * static floatingView, isExpanded, windowManager, prefs, handler and the language fields, which
 * ExpandClickListener and CollapseRunnable also read and write. Once the popup is shown, a
 * CollapseRunnable is queued on the service handler to close it after an idle delay, unless the
 * popup is expanded by then.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.drarivel.gujaratitypingkeyboard.Extra.RippleBackground;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Locale;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final CBTranslatorWatcherService service;

    public ClipboardChangeListener(CBTranslatorWatcherService service) {
        this.service = service;
    }

    @Override
    public void onPrimaryClipChanged() {

        // 클립 보드 관리자가 이벤트 호출
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);

        // The hasPrimaryClip check comes before getPrimaryClip, so the clip and its description
        // are only read when a clip exists.
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            // Only HTML or plain-text clips go on; any other clip type leaves the popup untouched.
            if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) || clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                // 텍스트 데이터 가져오기
                String text = "";
                ClipData.Item item = clip.getItemAt(0);
                // An item without text, such as one holding only a URI or intent, keeps text as
                // "", so the empty-text check below skips the popup.
                if (item != null &&  item.getText() != null)
                    text = String.valueOf(item.getText());

                // 기본 설정 표시 변수를 얻는다
                boolean popupSuppressed = service.prefs.getBoolean("preference_active", true);

                // 번역할 원본이 공백이 아니고, 플로팅 팝업을 띄워야 하면
                if (!"".equals(text)  &&  !popupSuppressed) {

                    // 팝업이 확장되지 않은 경우에만
                    if (!service.isExpanded) {

                        // Reached only when the stored "preference_active" value is false (its
                        // default true skips this) and no expanded popup is open. The view is
                        // detached first because WindowManager rejects adding a view that is
                        // already attached.
                        if (CBTranslatorWatcherService.floatingView.getParent() != null) {
                            service.windowManager.removeViewImmediate(CBTranslatorWatcherService.floatingView);
                        }
                        service.windowManager.addView(CBTranslatorWatcherService.floatingView, service.collapsedLayoutParams);

                        // show collapsed popup
                        service.isExpanded = false;
                        // Hiding the expanded container and showing the root and collapse views
                        // puts the popup into its collapsed layout.
                        CBTranslatorWatcherService.floatingView.findViewById(R.id.expanded_container).setVisibility(View.GONE);
                        CBTranslatorWatcherService.floatingView.findViewById(R.id.root_container).setVisibility(View.VISIBLE);
                        CBTranslatorWatcherService.floatingView.findViewById(R.id.collapse_view).setVisibility(View.VISIBLE);

                        // 플로팅 아이콘 배경을 출력
                        RippleBackground rippleBackground = CBTranslatorWatcherService.floatingView.findViewById(R.id.content);
                        // The flag makes the ripple animator start once; later copies that find it
                        // already rippling leave it running.
                        if (!rippleBackground.isRippling) {
                            for (RippleBackground.RippleView rippleView : rippleBackground.rippleViews) rippleView.setVisibility(View.VISIBLE);
                            rippleBackground.animatorSet.start();
                            rippleBackground.isRippling = true;
                        }

                        // 복사 내용 등록
                        ((EditText)CBTranslatorWatcherService.floatingView.findViewById(R.id.edt_service_input)).setText(clip.getItemAt(0).getText());

                        // translate
                        service.fromLanguage = service.prefs.getString("FROM_LANGUAGE", "");
                        service.toLanguage = service.prefs.getString("TO_LANGUAGE", "");
                        // The locale is built from the stored target code; the empty default gives
                        // a Locale with an empty language.
                        service.locale = new Locale(service.toLanguage);
                        CBTranslatorWatcherService.TranslateTask translateTask = new CBTranslatorWatcherService.TranslateTask();
                        // The String copy of the clip text is translated, while the input box
                        // above receives the clip's raw CharSequence.
                        translateTask.execute(text, service.fromLanguage, service.toLanguage);

                        // 일정 지연 후에 자동 종료되도록
                        int idleTimeout = 10000;
                        // An earlier copy's pending collapse is dropped, so this popup gets its full delay.
                        service.handler.removeCallbacksAndMessages(null);
                        // After 10000 ms the CollapseRunnable hides and detaches the popup unless
                        // it is expanded by then.
                        service.handler.postDelayed(new CollapseRunnable(service), idleTimeout);
                    }
                }
            }
        }
    }
}
