/*
 * Draws three full-size circles behind the icon. Each circle grows from 40% to full size while
 * fading out over three seconds, and the circles start a third of a cycle apart. The constructor
 * adds the circles and builds a single AnimatorSet that holds all nine animators. startRipple
 * shows the circles and starts the set; stopRippleAnimation ends it and hides them. isRippling
 * makes a repeated start or stop do nothing.
 */
package com.drarivel.gujaratitypingkeyboard.Extra;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Background of the floating translator icon: circles that grow and fade behind the icon while
 * the ripple runs.
 */
public class RippleBackground extends RelativeLayout {
    /**
     * The number of circles, and the divisor for their start delays.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Milliseconds per grow-and-fade cycle, also the base for the start delays.
     */
    private static final int DURATION = 3000;

    public boolean isRippling = false;
    public final ArrayList<RippleView> rippleViews = new ArrayList<>();
    public final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * All circles share this paint, so they draw in one color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66EF6C00);
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView rippleView = new RippleView(context);
            rippleView.setVisibility(INVISIBLE);
            addView(rippleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rippleViews.add(rippleView);
            // Start delays of 0, 1000 and 2000 ms for circles 0, 1 and 2 keep the circles evenly
            // spaced in time.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            for (String property : new String[]{"scaleX", "scaleY"}) {
                animators.add(repeating(ObjectAnimator.ofFloat(rippleView, property, 0.4f, 1f), delay));
            }
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f), delay));
        }
        // The set applies its interpolator to every child animator, so each cycle eases in and
        // out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRipple() {
        // The guard keeps a second start from restarting the set while it is already running.
        if (!isRippling) {
            for (RippleView rippleView : rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            isRippling = true;
        }
    }

    public void stopRippleAnimation() {
        if (isRippling) {
            animatorSet.end();
            for (RippleView rippleView : rippleViews) {
                rippleView.setVisibility(INVISIBLE);
            }
            isRippling = false;
        }
    }

    /** One circle of the ripple. */
    public class RippleView extends View {
        public RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the shorter side, so the circle fits inside the view at full
            // scale.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
