package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.drarivel.gujaratitypingkeyboard.R;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiVariantPopup;
import com.vanniktech.emoji.EmojiView;
import com.vanniktech.emoji.RecentEmoji;
import com.vanniktech.emoji.RecentEmojiManager;
import com.vanniktech.emoji.VariantEmoji;
import com.vanniktech.emoji.VariantEmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiLongClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

/**
 * The keyboard's emoji panel: the emoji library's EmojiView in a PopupWindow laid over rootView,
 * the keyboard's emoji area. Unlike the library's EmojiPopup it needs no Activity and no EditText,
 * so the input method builds and toggles it from its own window. A tapped emoji is kept in the
 * recents and handed to onEmojiClickListener, the backspace tab to onBackspaceClickListener.
 * toggle() opens the popup at the next layout in which rootView is shown; it closes when rootView
 * is hidden.
 */
public final class EmojiPanel {
    public final View rootView;
    public final RecentEmoji recentEmoji;
    public final VariantEmoji variantEmoji;
    public final EmojiVariantPopup variantPopup;
    public final PopupWindow popupWindow;
    public OnEmojiPopupShownListener onShownListener;
    public OnEmojiClickListener onEmojiClickListener;
    public OnEmojiPopupDismissListener onDismissListener;
    public OnSoftKeyboardOpenListener onKeyboardOpenListener;
    public OnSoftKeyboardCloseListener onKeyboardCloseListener;
    public OnEmojiBackspaceClickListener onBackspaceClickListener;
    boolean isPendingOpen;
    boolean isRootShown;

    public EmojiPanel(Context context, View rootView, int height, RecentEmoji recentEmoji, VariantEmoji variantEmoji,
                      int backgroundColor, int iconColor, int dividerColor, ViewPager.PageTransformer pageTransformer,
                      int keyboardAnimationStyle) {
        this.rootView = rootView;
        this.recentEmoji = recentEmoji;
        this.variantEmoji = variantEmoji;
        OnEmojiClickListener clickListener = new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
                // Recents and variants are updated first, so they already include the tapped emoji
                // when the caller's listener runs.
                EmojiPanel.this.recentEmoji.addEmoji(emoji);
                EmojiPanel.this.variantEmoji.addVariant(emoji);
                imageView.updateEmoji(emoji);
                if (onEmojiClickListener != null) {
                    onEmojiClickListener.onEmojiClick(imageView, emoji);
                }
                // Clicks in the variant popup use this same listener, so a variant pick closes
                // that popup too.
                EmojiPanel.this.variantPopup.dismiss();
            }
        };
        this.variantPopup = new EmojiVariantPopup(rootView, clickListener);
        // The library's views read AppCompat theme attributes, which an input method's theme lacks.
        EmojiView emojiView = new EmojiView(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar),
                clickListener, new OnEmojiLongClickListener() {
            @Override
            public void onEmojiLongClick(EmojiImageView imageView, Emoji emoji) {
                EmojiPanel.this.variantPopup.show(imageView, emoji);
            }
        }, recentEmoji, variantEmoji, backgroundColor, iconColor, dividerColor, pageTransformer);
        emojiView.setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View view) {
                if (onBackspaceClickListener != null) {
                    onBackspaceClickListener.onEmojiBackspaceClick(view);
                }
            }
        });
        // The height given here holds only until showOverRoot resizes the popup to rootView.
        this.popupWindow = new PopupWindow(emojiView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // 0 keeps the platform's default popup animation.
        if (keyboardAnimationStyle != 0) {
            this.popupWindow.setAnimationStyle(keyboardAnimationStyle);
        }
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onEmojiPopupDismiss();
                }
            }
        });
        // Stays registered for rootView's lifetime; every layout pass runs updateRootState.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateRootState();
            }
        });
    }

    /** Follows rootView: opens a pending popup once it is shown, closes the popup when it is hidden. */
    void updateRootState() {
        // A root that is visible but has zero height counts as hidden.
        boolean shown = rootView.isShown() && rootView.getHeight() > 0;
        // The open and close listeners fire only when the state changes, not on every layout.
        if (shown && !isRootShown && onKeyboardOpenListener != null) {
            onKeyboardOpenListener.onKeyboardOpen(rootView.getHeight());
        }
        if (!shown && isRootShown) {
            // dismiss() also clears isPendingOpen, so a panel whose root is hidden does not open
            // on its own later.
            dismiss();
            if (onKeyboardCloseListener != null) {
                onKeyboardCloseListener.onKeyboardClose();
            }
        }
        isRootShown = shown;
        // A pending open waits for a layout in which the root is shown, so the size read next
        // belongs to that layout.
        if (shown && isPendingOpen) {
            showOverRoot();
        }
    }

    void showOverRoot() {
        // Cleared first so later layouts, including the one showing the popup may cause, do not
        // open it again.
        isPendingOpen = false;
        int[] location = new int[2];
        // showAtLocation with NO_GRAVITY takes screen coordinates, hence getLocationOnScreen.
        rootView.getLocationOnScreen(location);
        // Resized on each open so the panel covers rootView exactly, even when its size has
        // changed.
        popupWindow.setWidth(rootView.getWidth());
        popupWindow.setHeight(rootView.getHeight());
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0], location[1]);
        if (onShownListener != null) {
            onShownListener.onEmojiPopupShown();
        }
    }

    /** Closes an open popup; otherwise opens it at the next layout, as the caller changes the panel's views. */
    public void toggle() {
        if (popupWindow.isShowing()) {
            dismiss();
            return;
        }
        // Not shown here: requestLayout leads to onGlobalLayout, where updateRootState opens it
        // once the root is shown.
        isPendingOpen = true;
        rootView.requestLayout();
    }

    public void dismiss() {
        isPendingOpen = false;
        popupWindow.dismiss();
        variantPopup.dismiss();
        // Recents and variants are saved on every close, including a close because the root was
        // hidden.
        recentEmoji.persist();
        variantEmoji.persist();
    }

    /** The panel's settings, read by the caller and handed to the EmojiPanel constructor. */
    public static final class Builder {
        public int keyboardAnimationStyle;
        public int backgroundColor;
        public int iconColor;
        public int dividerColor;
        public ViewPager.PageTransformer pageTransformer;
        public OnEmojiPopupShownListener onShownListener;
        public OnSoftKeyboardCloseListener onKeyboardCloseListener;
        public OnSoftKeyboardOpenListener onKeyboardOpenListener;
        public OnEmojiBackspaceClickListener onBackspaceClickListener;
        public OnEmojiClickListener onEmojiClickListener;
        public OnEmojiPopupDismissListener onDismissListener;
        /** Recents and variants are kept in the preferences of rootView's context. */
        public RecentEmoji recentEmoji;
        public VariantEmoji variantEmoji;

        /**
         * Fields other than recents and variants stay 0 or null until the caller sets them; an
         * animation style of 0 keeps the default.
         */
        public Builder(View rootView) {
            this.recentEmoji = new RecentEmojiManager(rootView.getContext());
            this.variantEmoji = new VariantEmojiManager(rootView.getContext());
        }
    }
}
