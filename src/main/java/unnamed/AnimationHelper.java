/*
 * Makes a hidden view visible with either an alpha fade or a circular reveal, and calls the
 * caller's RevealCallback when the animation finishes. The three duration fields are public
 * mutable statics that callers can pass as fadeIn's duration. Neither animation reads the boolean
 * that RevealCallback.run returns.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public final class AnimationHelper {
    public static int shortDuration = 150;
    public static int mediumDuration = 400;
    public static int longDuration = 800;

    public static void fadeIn(View viewItem, int duration, RevealCallback callback) {
        viewItem.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 before animating, so a view that was already fully opaque still
        // fades in from transparent.
        viewItem.setAlpha(0);
        ViewPropertyAnimatorListener animatorListener = new ViewPropertyAnimatorListener() {
            @Override
            public final void onAnimationStart(View view) {
                view.setDrawingCacheEnabled(true);
            }

            @Override
            public final void onAnimationEnd(View view) {
                // The callback runs before the drawing cache is turned off. onAnimationCancel is
                // empty, so a cancelled fade does not invoke the callback from there.
                callback.run();
                view.setDrawingCacheEnabled(false);
            }

            @Override
            public final void onAnimationCancel(View view) {
            }
        };

        ViewCompat.animate(viewItem).alpha(1.0F).setDuration(duration).setListener(animatorListener);
    }

    /**
     * ViewAnimationUtils.createCircularReveal exists only from API 21, so callers must not reach
     * this on older devices.
     */
    @TargetApi(21)
    public static void circularReveal(View view, final RevealCallback callback) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // reveal is centred 24dp in from the right edge
        int inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, metrics);

        // The reveal centre is (width - inset, height / 2) and its end radius is the larger side.
        // For example, a 1080x200 px view at density 3 gives an inset of 72, a centre of (1008,
        // 100) and a radius of 1080.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() - inset, view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()));
        // The view is made visible after the animator is built but before start, so the reveal is
        // what first shows it.
        view.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                callback.run();
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Both animations call run once on end and discard its boolean result.
     */
    public interface RevealCallback {
        boolean run();
    }
}
