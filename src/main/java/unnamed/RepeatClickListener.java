/*
 * Shares a handler, a runnable and the last touched view between onTouch and the runnable.
 * ACTION_DOWN schedules the first repeat, and ACTION_UP or ACTION_CANCEL removes it, which ends
 * the chain of reposts.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fires the click once when the view is pressed, then keeps firing it
 * at a fixed interval for as long as the press lasts.
 */
public final class RepeatClickListener implements View.OnTouchListener {
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * listener.
     */
    private Handler handler = new Handler();
    private View touchedView;
    private Runnable repeatRunnable = new RepeatRunnable();
    private int initialDelay;
    private final View.OnClickListener clickListener;
    private final int repeatInterval;

    public RepeatClickListener(View.OnClickListener clickListener) {
        // Delays are in milliseconds. Held for 650 ms, a press fires at 0, 400, 500 and 600 ms:
        // four clicks.
        this.initialDelay = 400;
        this.repeatInterval = 100;
        this.clickListener = clickListener;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the queue first means a new press always restarts from the full initial
                // delay.
                this.handler.removeCallbacks(this.repeatRunnable);
                this.handler.postDelayed(this.repeatRunnable, this.initialDelay);
                this.touchedView = view;
                this.clickListener.onClick(view);
                // Returning true for the down event lets this listener receive the later up or
                // cancel events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.repeatRunnable);
                this.touchedView = null;
                return true;
            default:
                return false;
        }
    }

    final class RepeatRunnable implements Runnable {
        RepeatRunnable() {
        }

        public final void run() {
            // Reposting before the click keeps the chain running until onTouch removes the
            // runnable.
            RepeatClickListener.this.handler.postDelayed(this, RepeatClickListener.this.repeatInterval);
            RepeatClickListener.this.clickListener.onClick(RepeatClickListener.this.touchedView);
        }
    }
}
