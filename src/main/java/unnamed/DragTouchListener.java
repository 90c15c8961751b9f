package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

/**
 * Drags the floating window and treats a short, nearly still touch as a tap that expands it.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public long downTime = 0;

    public long upTime = 0;

    public boolean dragging = false;

    public final CBTranslatorWatcherService service;

    public DragTouchListener(CBTranslatorWatcherService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) CBTranslatorWatcherService.floatingView.getLayoutParams();

        // 이동된 위치
        int x, y;
        x = (int) event.getRawX();
        y = (int) event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // 이동된 시작 시간(onClick시 사용)
                downTime = System.currentTimeMillis();

                // 터치한 위치
                service.touchX = x;
                service.touchY = y;

                // 시작 위치
                service.initialX = params.x;
                service.initialY = params.y;

                break;

            case MotionEvent.ACTION_MOVE:

                // 조정 변수 계산
                int adjustX = service.initialX - (x - service.touchX);
                int adjustY = service.initialY + (y - service.touchY);

                // 윈도우 위치 변경
                params.x = adjustX;
                params.y = adjustY;
                service.windowManager.updateViewLayout(CBTranslatorWatcherService.floatingView, params);

                break;

            case MotionEvent.ACTION_UP:
                dragging = false;

                // 4px 정도 이동은 touch 이벤트가 아닌 click 이벤트가 발생할 수 있게 한다.
                int xDiff = x - service.touchX;
                int yDiff = y - service.touchY;

                // A move under 5 px on both axes that ends within 300 ms counts as a tap.
                if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5) {
                    upTime = System.currentTimeMillis();
                    // 플로팅 아이콘이 현재 실행 중인 경우에만
                    if ((upTime - downTime < 300) && CBTranslatorWatcherService.isActive()) {
                        service.collapsedIcon.setVisibility(View.GONE);
                        service.expandedView.setVisibility(View.VISIBLE);
                        view.performClick();
                    }
                }

                // y 위치를 화면 범위 안으로 제한
                y = service.initialY + yDiff;

                // 25 dp of room kept below the view; at density 2.0 this is 50 px.
                int iconSize = (int) Math.ceil(25 * service.getApplicationContext().getResources().getDisplayMetrics().density);
                // 상단
                if(y < 0)
                    y = 0;
                else {
                    // 하단
                    if ((y + CBTranslatorWatcherService.floatingView.getHeight() + iconSize) > service.screenSize.y) {
                        y = service.screenSize.y - (CBTranslatorWatcherService.floatingView.getHeight() + iconSize);
                    }
                }
                // The clamped position is applied to the window; a tap that expanded the popup has
                // re-added it with the expanded params, which are left as they are.
                params.y = y;
                if (params == CBTranslatorWatcherService.floatingView.getLayoutParams())
                    service.windowManager.updateViewLayout(CBTranslatorWatcherService.floatingView, params);

                break;

            default:
                return false;

        }
        return true;
    }
}
