/*
 * Turns a single tap on a RecyclerView row into a callback with that row's adapter position. The
 * RecyclerView hands each touch to onInterceptTouchEvent, which feeds it to a GestureDetector and
 * calls the callback when the detector reports a tap over a child. The listener never claims the
 * touch, so scrolling and the rows' own clicks carry on as before.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a list item as its adapter position.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    private final GestureDetector gestureDetector;
    private final ItemClickCallback callback;

    public RecyclerTouchListener(Context context, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the up event
                // that ends a single tap, which is the signal the intercept method waits for.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION comes back for a child no longer bound to an adapter item, such as one
            // being animated out; taps on it are dropped.
            if (position != RecyclerView.NO_POSITION) {
                callback.onItemClick(position);
            }
        }
        // Returning false leaves the gesture with the RecyclerView and its children, so
        // onTouchEvent below is never called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
