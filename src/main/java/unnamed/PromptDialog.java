/*
 * Shows a titled message dialog with an optional icon and one positive button, sized to 70% of the
 * screen width. Callers fill the public fields and call setPositiveButton before the dialog is
 * shown, because onCreate copies them into the views only once. With animated set, onStart plays a
 * pop-in of scale and fade, and dismiss first plays a shrink and fade, closing the window only
 * when that animation ends.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivel.gujaratitypingkeyboard.R;

public final class PromptDialog extends Dialog {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public int iconRes;
    public CharSequence title, content, otherContent;
    public boolean animated;
    public int textGravity;
    View rootView;
    PositiveListener positiveListener;
    private TextView titleView, contentView, otherContentView, positiveButton;
    private CancelListener cancelListener;
    private CharSequence positiveText, cancelText;
    private AnimationSet showAnimation, hideAnimation;

    public PromptDialog(Context context) {
        super(context, R.style.color_dialog);

        // Combines a 90 ms fade-in with three centered scale steps timed back to back: 0.8 to 1.05
        // over 0–135 ms, 1.05 to 0.95 over 135–240 ms and 0.95 to 1 over 240–300 ms.
        AnimationSet set = new AnimationSet(getContext(), null);
        AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
        alpha1.setDuration(90);
        Animation scale1 = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale1.setDuration(135);
        Animation scale2 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale2.setDuration(105);
        scale2.setStartOffset(135);
        Animation scale3 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale3.setDuration(60);
        scale3.setStartOffset(240);
        set.addAnimation(alpha1);
        set.addAnimation(scale1);
        set.addAnimation(scale2);
        set.addAnimation(scale3);
        showAnimation = set;

        // A 150 ms fade-out played together with a centered shrink to 0.6.
        set = new AnimationSet(getContext(), null);
        AlphaAnimation alpha2 = new AlphaAnimation(1f, 0);
        alpha2.setDuration(150);
        Animation scale4 = new ScaleAnimation(1f, 0.6f, 1f, 0.6f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale4.setDuration(150);
        set.addAnimation(alpha2);
        set.addAnimation(scale4);
        hideAnimation = set;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.layout_promptdialog, null);
        setContentView(view);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Context context = getContext();
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        // 70% of the display width in pixels, for example 756 px on a 1080 px-wide display.
        layoutParams.width = (int) (size.x * 0.7);
        getWindow().setAttributes(layoutParams);

        // The window's content view is the target of both animations.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = view.findViewById(R.id.tvTitle);
        contentView = view.findViewById(R.id.tvContent);
        otherContentView = view.findViewById(R.id.tvOtherContent);
        positiveButton = view.findViewById(R.id.btnPositive);

        View llBtnGroup = findViewById(R.id.llBtnGroup);
        ImageView logoIv = view.findViewById(R.id.logoIv);

        // A zero iconRes leaves the layout's own logo background in place.
        if (iconRes != 0) logoIv.setBackgroundResource(iconRes);
        LinearLayout llTop = findViewById(R.id.llTop);
        // The button group gets only its bottom two corners rounded (the last four of the eight
        // radii), and the top block only its top two, each with a radius of 6 dp in pixels.
        int dpValue = DisplayUtil.dpToPx(getContext());
        float[] outerR = new float[]{0, 0, 0, 0, dpValue, dpValue, dpValue, dpValue};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable btnGroupBackground = new ShapeDrawable(rr);
        btnGroupBackground.getPaint().setColor(Color.WHITE);
        btnGroupBackground.getPaint().setStyle(Paint.Style.FILL);
        llBtnGroup.setBackgroundDrawable(btnGroupBackground);

        dpValue = DisplayUtil.dpToPx(getContext());
        float[] outer = new float[]{dpValue, dpValue, dpValue, dpValue, 0, 0, 0, 0};
        RoundRectShape rr2 = new RoundRectShape(outer, null, null);
        ShapeDrawable topBackground = new ShapeDrawable(rr2);
        topBackground.getPaint().setColor(Color.WHITE);
        topBackground.getPaint().setStyle(Paint.Style.FILL);
        llTop.setBackgroundDrawable(topBackground);

        // setup views
        titleView.setText(title);
        contentView.setText(content);
        otherContentView.setText(otherContent);
        positiveButton.setText(positiveText);

        // A click does not close the dialog by itself; the listener receives the dialog and
        // decides whether to dismiss it.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(PromptDialog.this);
                }
            }
        });


        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // post runs the real dismiss as a later message on the view's queue, outside the
                // animation callback.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls Dialog.dismiss directly, because this class's dismiss would start
                        // the hide animation again instead of closing.
                        PromptDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // rootView is set in onCreate, which runs before onStart, so it is non-null here.
        if (animated) {
            rootView.startAnimation(showAnimation);
        }
    }

    @Override
    public final void dismiss() {
        if (animated) {
            // Only starts the hide animation; the window closes when it ends, through the listener
            // set in onCreate.
            rootView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    /**
     * Stores the label and listener for onCreate to apply, and returns this so calls can be
     * chained.
     */
    public final PromptDialog setPositiveButton(CharSequence text, PositiveListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public final PromptDialog setCancelButton(CharSequence text, CancelListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }


    /**
     * Called with this dialog on each click of the positive button.
     */
    public interface PositiveListener {
        void onPositiveClick(PromptDialog dialog);
    }

    public interface CancelListener {
    }

}
